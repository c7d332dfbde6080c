package com.tapsdk.tapad.internal.tracker.experiment.util;

import android.os.Build;

/**
 * Device fields of the upload's common params.
 */
public class DeviceInfo {
    public static String getDv() {
        return String.valueOf(Build.MANUFACTURER);
    }

    public static String getMd() {
        return String.valueOf(Build.MODEL);
    }

    public static String getCpu() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getOs() {
        return "Android";
    }

    public static String getSv() {
        return String.valueOf(Build.VERSION.RELEASE);
    }
}
