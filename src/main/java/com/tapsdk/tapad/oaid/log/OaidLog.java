/*
 * Wraps android.util.Log under the tag oaid-flow with one shared switch that is on by default, and
 * each level method writes only while that switch is on.
 */
package com.tapsdk.tapad.oaid.log;

import android.util.Log;

/**
 * OAID LOG
 */
public class OaidLog {
    public static final String TAG = "oaid-flow";
    /**
     * Static, so setEnabled turns logging on or off for every caller at once.
     */
    public static boolean enabled = true;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        OaidLog.enabled = enabled;
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }
}
