/*
 * Debug logging that stays silent until enable is called, then sends each message through
 * TapADLogger prefixed with OAID and a colon.
 */
package com.tapsdk.tapad.oaid.api;

import com.tapsdk.tapad.internal.utils.TapADLogger;

/**
 * OAID log
 */
public final class OaidDebug {

    public static final String TAG = "OAID";

    public static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void log(final Object content) {
        if (!enabled) {
            return;
        }

        TapADLogger.i(TAG + ':'
                + (content == null ? "<null>" : String.valueOf(content)));
    }
}
