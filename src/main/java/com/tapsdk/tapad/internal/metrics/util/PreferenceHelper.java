package com.tapsdk.tapad.internal.metrics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper for {@link SharedPreferences} to provide a specialized interface
 * to work with the SDK.
 *
 */
public class PreferenceHelper {
    public static final String PREFERENCES_NAME = "PREFERENCES";

    public final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // Every instance uses the same private preferences file named by PREFERENCES_NAME.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the float value based on the key passed
     *
     * @param key key used to fetch the value from {@link SharedPreferences#getFloat(String, float)}
     * @return the float value based on the key
     */
    public float getFloat(final String key) {
        // A key that was never stored reads as 0f, so a missing value and a stored zero look the
        // same.
        return preferences.getFloat(key, 0f);
    }

    /**
     * Saves the passed float value based on the key passed
     *
     * @param key key passed to set the key value pair on {@link SharedPreferences} instance
     * @param val value passed to set the value on {@link SharedPreferences} instance
     */
    public void putFloat(final String key, final float val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, val);
        // apply updates memory at once and writes to disk in the background, so a failed write is
        // not reported here.
        editor.apply();
    }
}
