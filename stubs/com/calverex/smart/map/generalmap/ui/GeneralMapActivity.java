// Stand-in for the smart-home map bundle's picker (com.calverex.smart.map.generalmap.ui): no map is drawn;
// the point passed in (lat/lng extras) is shown and "Confirm" returns it with result code 10001
// (a geofence pick also returns the radius it was opened with, at least the minimum; with no point
// passed in and auto-locate on, the device's last known location is used).
package com.calverex.smart.map.generalmap.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.util.Locale;

public class GeneralMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double lat = getIntent().getDoubleExtra("lat", 0), lng = getIntent().getDoubleExtra("lng", 0);
        android.location.Location here = !getIntent().hasExtra("lat") && getIntent().getBooleanExtra("autoLocate", true) ? lastKnownLocation() : null;
        if (here != null) { lat = here.getLatitude(); lng = here.getLongitude(); }
        final double pickedLat = lat, pickedLng = lng;
        String given = getIntent().getStringExtra("address");
        String address = given != null && !given.isEmpty() ? given : String.format(Locale.US, "%.5f, %.5f", lat, lng);
        int radius = getIntent().getBooleanExtra("geofence", false) ? getIntent().getIntExtra("radius", 0) : 0;
        Button confirm = new Button(this);
        confirm.setText("Confirm " + address);
        confirm.setOnClickListener(v -> {
            setResult(10001, new Intent().putExtra("lat", pickedLat).putExtra("lng", pickedLng).putExtra("address", address));
            com.calverex.smart.map.starter.ThingMapStarter.deliver(new com.calverex.smart.map.bean.ThingMapResult(pickedLat, pickedLng, address, radius));
            finish();
        });
        setContentView(confirm);
    }

    /** Auto-locate: the device's last known position (GPS, then network), if location may be read. */
    private android.location.Location lastKnownLocation() {
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            android.location.Location gps = manager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
