/*
 * Reads the developer value "lcsw" lazily and caches it; only the exact string "1" enables the
 * switch, and a null or empty value is read again on the next call.
 */
package com.norvabex.sspsdk.install;

import android.text.TextUtils;

import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;

/**
 * Cached "lcsw" switch read from the preference store.
 */
public class SwitchConfig {
    public static String lcswValue;

    public static boolean isLcswEnabled() {
        if (TextUtils.isEmpty(lcswValue)) {
            lcswValue = PreferenceStore.getInstance(AppForeground.getContext()).getDevValue("lcsw");
        }
        return "1".equals(lcswValue);
    }
}
