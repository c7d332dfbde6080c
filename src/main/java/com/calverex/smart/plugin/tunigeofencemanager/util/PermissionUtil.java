/*
 * Answers one yes/no question: whether the GPS provider is switched on and the app holds fine,
 * coarse and, on Android 10 or later, background location permission.
 */
package com.calverex.smart.plugin.tunigeofencemanager.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean checkGeoLocationPermission(Context context) {
        boolean result = true;
        int SDK = Build.VERSION.SDK_INT;

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // A disabled GPS provider fails the check even when every permission is granted, and
        // network-only location does not count.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            result = false;
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            result = false;
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            result = false;
        }

        // Background location is a separate permission only from API 29 (Q), so older devices pass
        // on fine and coarse alone.
        if (SDK >= Build.VERSION_CODES.Q) {
            // Android10权限未通过
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }

        return result;
    }
}
