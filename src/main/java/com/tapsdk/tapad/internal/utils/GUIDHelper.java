package com.tapsdk.tapad.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tapsdk.tapad.AppContext;

import java.util.UUID;

/**
 * A random device id made on first use and kept in the app's preferences.
 */
public enum GUIDHelper {
    INSTANCE;

    private String uid;

    public synchronized String getUID() {
        if (uid == null && AppContext.context != null) {
            SharedPreferences prefs = AppContext.context.getSharedPreferences("tapad_guid", Context.MODE_PRIVATE);
            uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                prefs.edit().putString("uid", uid).apply();
            }
        }
        return uid;
    }
}
