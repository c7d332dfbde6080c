// Stand-in for the smart-home SDK preferences (com.calverex.smart.android.base.utils): in-memory key/value store
package com.calverex.smart.android.base.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferencesUtil {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static void set(String key, Object value) {
        values.put(key, value);
    }

    public static Object get(String key) {
        return values.get(key);
    }

    public static String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    public static int getIntValue(String key, int def) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }
}
