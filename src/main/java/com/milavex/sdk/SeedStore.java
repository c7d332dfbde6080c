/*
 * Wraps one lazily built SharedPreferences file in static helpers that write single strings or
 * longs and read them back, using either a caller default or a fixed fallback.
 */
package com.milavex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SeedStore {
    /**
     * Public and static, so other code can preset or replace the instance that getPrefs returns.
     */
    public static SharedPreferences prefs;
    public static Boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes synchronously and reports success, boxed as Boolean.
        return editor.commit();
    }
    public static Boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        return editor.commit();
    }
    public static long getLong2(String key){
        SharedPreferences settings = getPrefs();
        // A missing key reads as 0, so it looks the same as a stored 0; getLongOrDefault with
        // another default tells them apart.
        return settings.getLong(key,0);
    }
    public static String getString2(String key){
        SharedPreferences settings = getPrefs();
        return settings.getString(key,"");
    }
    public static String getStringOrDefault(String key, String defValue) {
        SharedPreferences settings = getPrefs();
        return settings.getString(key,defValue);
    }
    public static long getLongOrDefault(String key, long defValue) {
        SharedPreferences settings = getPrefs();
        return settings.getLong(key, defValue);
    }

    public static SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        }
        // Built once and then reused from the static field. It uses the SDK's application context,
        // so the first call needs MilaVexSdk to already hold a context.
        prefs = MilaVexSdk.getInstance().getContext().getApplicationContext().getSharedPreferences("milavex_seed", Context.MODE_PRIVATE);
        return prefs;
    }
}
