package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.os.Bundle;

/**
 * Reads page options from an intent's extras. Hosts pass numbers and flags in several forms (an
 * int, a long, a string "12", a boolean, "true"), so each getter takes any of them and falls back
 * to the default when the key is missing or the value does not convert.
 */
public class BundleUtils {
    public static int getIntFromBundle(Bundle bundle, String key, int defaultValue) {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBooleanFromBundle(Bundle bundle, String key, boolean defaultValue) {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s)) return true;
            if ("false".equalsIgnoreCase(s)) return false;
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return defaultValue;
    }
}
