// Stand-in for the camera SDK (com.calverex.smart.camera.utils): runtime permissions; a missing one is asked for when the
// context is an activity
package com.calverex.smart.camera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /** True when the permission is held; otherwise asks for it (from an activity) and answers false. */
    public static boolean requestPermission(Context context, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true;
        if (context instanceof Activity) ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean hasCameraPermission(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasRecordPermission() {
        Context context = AppUtils.getContext();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission() {
        Context context = AppUtils.getContext();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
