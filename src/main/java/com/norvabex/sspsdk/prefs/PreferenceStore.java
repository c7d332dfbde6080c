/*
 * Singleton wrapper over two private SharedPreferences files, iad_dev and iad_spa, holding string
 * values for the SDK plus a timestamp for the start of each day. getInstance builds the store once
 * with the application context, and every read or write opens the named file through that context.
 * Writes use apply(), so they reach memory at once and disk later. isFirstColdStart stores the
 * current time and returns true whenever the stored time is not from the current local day.
 */
package com.norvabex.sspsdk.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.Map;
import java.util.TimeZone;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PreferenceStore {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built store
     * to other threads.
     */
    public static volatile PreferenceStore sInstance;

    private static final String PREF_NAME_DEV = "iad_dev";

    private static final String PREF_NAME_SPA = "iad_spa";
    private static final String KEY_FRST = "frst";

    public Context mContext;

    public PreferenceStore(Context context) {
        // Keeps the application context so the long-lived singleton holds no shorter-lived one; a
        // null context throws NullPointerException here.
        mContext = context instanceof Application ? context : context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the same store whatever context
     * they pass.
     */
    public static PreferenceStore getInstance(Context context) {
        if (null != sInstance) {
            return sInstance;
        }

        synchronized (PreferenceStore.class) {
            if (null == sInstance) {
                sInstance = new PreferenceStore(context);
            }
        }

        return sInstance;
    }

    public void putDevValue(@NonNull String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_DEV, Context.MODE_PRIVATE).edit();
        // A null value removes the key, as SharedPreferences.Editor.putString defines.
        editor.putString(key, value);
        editor.apply();
    }

    public void putDevValues(@NonNull Map<String, String> map) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_DEV, Context.MODE_PRIVATE).edit();
        // All entries go into one editor and are applied together, so readers see either none or
        // all of the map's values.
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        editor.apply();
    }

    public void putSpaValue(@NonNull String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_SPA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putSpaValues(@NonNull Map<String, String> map) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_SPA, Context.MODE_PRIVATE).edit();
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        editor.apply();
    }


    /**
     * Gets the first cold start status.
     *
     * @return true: the first cold start.
     */
    public boolean isFirstColdStart() {
        long now = SdkUtils.currentTimeMillis();
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME_SPA, Context.MODE_PRIVATE);
            // Defaults to 0 when nothing was recorded, which is more than a day before any current
            // time, so the first call ever returns true.
            long frst = preferences.getLong(KEY_FRST, 0);
            // Both times are shifted by the default time zone's offset and divided by a day's
            // milliseconds to get local day numbers. With offset 0, a stored 82,800,000 (23:00 on
            // day 0) and now 90,000,000 (01:00 on day 1) are two hours apart but give days 0 and
            // 1, so the call returns true.
            if (Math.abs(now - frst) <= 24 * 60 * 60 * 1000
                    && (frst + TimeZone.getDefault().getOffset(frst)) / (24 * 60 * 60 * 1000)
                    == (now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000)) {
                return false;
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                // The new time is saved only when returning true, so later calls on the same local
                // day return false.
                editor.putLong(KEY_FRST, now);
                editor.apply();
                return true;
            }
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "firstColdStart(): ", e);
        }
        // Reached only after an exception, which is reported as not a first start.
        return false;
    }

    /**
     * Gets a value from the iad_dev preferences.
     *
     * @param key is the index of information.
     * @return the stored value, or defValue if absent.
     */
    public String getDevValueOrDefault(@NonNull String key, @NonNull String defValue) {
        return mContext.getSharedPreferences(PREF_NAME_DEV, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * Gets a value from the iad_dev preferences.
     *
     * @param key is the index of information.
     * @return the stored value, or an empty string if absent.
     */
    public String getDevValue(@NonNull String key) {
        // Absent keys give an empty string rather than null.
        return mContext.getSharedPreferences(PREF_NAME_DEV, Context.MODE_PRIVATE).getString(key, "");
    }

    public String getSpaValue(@NonNull String key) {
        // Reads from the iad_spa file, also with an empty-string default.
        return mContext.getSharedPreferences(PREF_NAME_SPA, Context.MODE_PRIVATE).getString(key, "");
    }
}
