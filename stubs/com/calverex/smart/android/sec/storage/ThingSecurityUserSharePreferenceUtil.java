// Stand-in for the smart-home SDK's encrypted per-user preferences (com.calverex.smart.android.sec.storage):
// kept in memory for the process
package com.calverex.smart.android.sec.storage;

import java.util.HashMap;
import java.util.Map;

public class ThingSecurityUserSharePreferenceUtil {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized long getLong(String key) {
        Object v = VALUES.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public static synchronized void set(String key, Object value) {
        VALUES.put(key, value);
    }
}
