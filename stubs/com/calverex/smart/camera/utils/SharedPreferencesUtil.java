// Stand-in for the camera SDK (com.calverex.smart.camera.utils): camera settings kept in SharedPreferences, app-wide (static)
// or per device (an instance named after the device id)
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String APP_FILE = "camera_preferences";
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context, String devId) {
        preferences = context.getSharedPreferences("camera_preferences_" + devId, Context.MODE_PRIVATE);
    }

    private static SharedPreferences app() {
        return AppUtils.getContext().getSharedPreferences(APP_FILE, Context.MODE_PRIVATE);
    }

    /** An app-wide flag; false when never set. */
    public static boolean get(String key) {
        return app().getBoolean(key, false);
    }

    public static void set(String key, boolean value) {
        app().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
