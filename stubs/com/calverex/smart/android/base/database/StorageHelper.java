// Stand-in for the smart-home SDK base library (com.calverex.smart.android.base): key-value storage
// of the app, kept in memory.
package com.calverex.smart.android.base.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageHelper {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static boolean getBooleanValue(String key, boolean defValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static void setBooleanValue(String key, boolean value) {
        values.put(key, value);
    }

    public static int getIntValue(String key, int defValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public static void setIntValue(String key, int value) {
        values.put(key, value);
    }
}
