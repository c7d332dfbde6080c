package com.iab.omid.library.mmadbridge.utils;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {
    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        ViewJsonUtils.putSafely(deviceInfo, "deviceType", getDeviceModel());
        ViewJsonUtils.putSafely(deviceInfo, "osVersion", getOsVersion());
        ViewJsonUtils.putSafely(deviceInfo, "os", getOsName());
        return deviceInfo;
    }

    public static String getDeviceModel() {
        // Manufacturer and model are joined by "; ".
        return Build.MANUFACTURER + "; " + Build.MODEL;
    }

    public static String getOsVersion() {
        // This is the API level as text, such as "30", not the release name.
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getOsName() {
        return "Android";
    }
}
