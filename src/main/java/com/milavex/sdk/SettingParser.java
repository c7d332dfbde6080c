/*
 * Reads one integer setting by key. It returns 0 when the map is null, when the key or its value
 * is missing, or when the value does not fit in an int.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.Map;

public class SettingParser {
    public static int getIntSetting(Map<String, ExtField> settingMap, String key) {
        if (settingMap == null) {
            return 0;
        }
        try {
            return (int) Math.toIntExact(settingMap.get(key).int_val);
        } catch (Exception e) {
            return 0;
        }
    }
}
