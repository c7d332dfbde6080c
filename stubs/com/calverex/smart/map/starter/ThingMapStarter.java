// Stand-in for the smart-home map bundle (com.calverex.smart.map.starter): opens the location picker
// (GeneralMapActivity stand-in) and hands the confirmed point to the callback
package com.calverex.smart.map.starter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.calverex.smart.map.bean.ThingMapResult;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;

public class ThingMapStarter {
    public interface Callback {
        void onLocationConfirm(ThingMapResult result);
    }

    private static Callback pending;
    private final Activity activity;
    private String title = "";
    private boolean showConfirm;
    private boolean autoLocate = true;
    private Double latitude, longitude;
    private String permissionDesc;
    private Callback callback;
    private String confirmText;
    private String address;
    private boolean geofence;
    private int geofenceRadius, geofenceMinRadius;
    private Bitmap markerIcon;

    public ThingMapStarter(Activity activity) {
        this.activity = activity;
    }

    public ThingMapStarter setTitle(String title) { this.title = title; return this; }

    public ThingMapStarter showConfirmButton(boolean show) { showConfirm = show; return this; }

    public ThingMapStarter setCallback(Callback callback) { this.callback = callback; return this; }

    public ThingMapStarter setLocation(Double latitude, Double longitude) { this.latitude = latitude; this.longitude = longitude; return this; }

    public ThingMapStarter setLocation(double latitude, double longitude, String address) { setLocation(Double.valueOf(latitude), Double.valueOf(longitude)); this.address = address; return this; }

    public ThingMapStarter setConfirmButtonText(String text) { confirmText = text; return this; }

    public ThingMapStarter setGeofence(boolean geofence) { this.geofence = geofence; return this; }

    public ThingMapStarter setGeofenceRadiusMeters(int meters) { geofenceRadius = meters; return this; }

    public ThingMapStarter setGeofenceMinRadiusMeters(int meters) { geofenceMinRadius = meters; return this; }

    public ThingMapStarter setCustomMarkerIcon(Bitmap icon) { markerIcon = icon; return this; }

    public ThingMapStarter setAutoLocate(boolean autoLocate) { this.autoLocate = autoLocate; return this; }

    public ThingMapStarter setPermissionDesc(String desc) { permissionDesc = desc; return this; }

    public void start() {
        pending = callback;
        Intent intent = new Intent(activity, GeneralMapActivity.class).putExtra("title", title).putExtra("autoLocate", autoLocate);
        if (latitude != null && longitude != null) intent.putExtra("lat", latitude.doubleValue()).putExtra("lng", longitude.doubleValue());
        if (address != null) intent.putExtra("address", address);
        if (confirmText != null) intent.putExtra("confirmText", confirmText);
        if (geofence) intent.putExtra("geofence", true).putExtra("radius", Math.max(geofenceRadius, geofenceMinRadius));
        activity.startActivity(intent);
    }

    /** The picker's answer: the point the user confirmed goes to the waiting callback. */
    public static void deliver(ThingMapResult result) {
        Callback c = pending;
        pending = null;
        if (c != null) c.onLocationConfirm(result);
    }
}
