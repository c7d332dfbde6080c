/*
 * Debug screen with two buttons that open the map picker through ThingMapStarter: one for plain
 * location selection and one for geofence setup. The callback stores the picked coordinate,
 * address and radius in fields. The next launch then opens at that point with auto-locate off and,
 * for geofences, with the last radius. Fields start at zero, which counts as no earlier pick.
 */
package com.calverex.smart.map.generalmap;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.starter.ThingMapStarter;

public class MapModuleEntrance extends AppCompatActivity {

    private static final String TAG = "MapModuleEntrance";

    /**
     * When both coordinates are 0.0, no earlier pick is assumed, so a result at exactly 0.0, 0.0
     * counts as none.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private int geofenceRadius = 0;
    private String locationName = "";

    private void startMap(boolean isGeofence) {
        // The chain turns auto-locate on; the check below turns it off again when a stored point
        // exists.
        ThingMapStarter thingMapStarter = new ThingMapStarter(this)
                .setTitle("Select Location")
                .setAutoLocate(true)
                .showConfirmButton(true)
                .setConfirmButtonText("Custom Confirm Button")
                .setGeofence(isGeofence)
                .setCustomMarkerIcon(BitmapFactory.decodeResource(getResources(), com.calverex.smart.base.R.drawable.icon_hot))
                .setCallback(result -> {
                    // These writes happen when the picker returns. They affect the next startMap
                    // call, not the one in progress.
                    latitude = result.getLatitude();
                    longitude = result.getLongitude();
                    locationName = result.getAddress();
                    geofenceRadius = result.getGeofenceRadiusMeters();
                    L.d(TAG, "MapResult: [\n" +
                            "Address: " + locationName + "\n" +
                            "Coordinate: " + latitude + "," + longitude + "\n" +
                            "Geofence radius: " + geofenceRadius + " meters\n" +
                            "]");
                });
        if (!(latitude == 0.0 && longitude == 0.0)) {
            thingMapStarter.setLocation(latitude, longitude, locationName);
            thingMapStarter.setAutoLocate(false);
        }
        if (isGeofence) {
            // Before the first geofence pick, the radius passed is 0, along with a minimum of 100
            // meters.
            thingMapStarter.setGeofenceRadiusMeters(geofenceRadius).setGeofenceMinRadiusMeters(100);
        }
        // start is called last, so every setter above has taken effect.
        thingMapStarter.start();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thing_map_debug_module_entrance);

        findViewById(R.id.selectLocationButton).setOnClickListener(v -> {
            startMap(false);
        });
        findViewById(R.id.setGeofenceButton).setOnClickListener(v -> {
            startMap(true);
        });
    }
}
