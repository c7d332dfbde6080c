/*
 * Describes the device as JSON (manufacturer and model, SDK level and OS name) and classifies it
 * as a TV or a mobile device from the UI mode of the held app context.
 */
package com.iab.omid.library.mmadbridge.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.iab.omid.library.mmadbridge.adsession.DeviceCategory;
import com.iab.omid.library.mmadbridge.internal.AppContextHolder;

import org.json.JSONObject;

public final class DeviceInfo {
    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        // putSafely logs JSON failures instead of throwing, so a failed key is simply left out of
        // the result.
        ViewJsonUtils.putSafely(deviceInfo, "deviceType", getDeviceModel());
        ViewJsonUtils.putSafely(deviceInfo, "osVersion", getOsVersion());
        ViewJsonUtils.putSafely(deviceInfo, "os", getOsName());
        return deviceInfo;
    }

    public static String getDeviceModel() {
        // Manufacturer and model joined into one string with a semicolon and a space.
        return Build.MANUFACTURER + "; " + Build.MODEL;
    }

    public static String getOsVersion() {
        // The numeric API level as text, not the release name.
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getOsName() {
        return "Android";
    }

    /** CTV when the activated app runs in television UI mode, else MOBILE (OTHER before activation). */
    public static DeviceCategory getDeviceCategory() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) return DeviceCategory.OTHER;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // If the UI mode service is missing, the device counts as MOBILE rather than OTHER.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ? DeviceCategory.CTV : DeviceCategory.MOBILE;
    }
}
