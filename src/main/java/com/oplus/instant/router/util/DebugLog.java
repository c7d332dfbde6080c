/*
 * Wraps android.util.Log behind a static debugEnabled switch that stays off until enableDebug is
 * called; debug and info lines are written only while it is on, but error lines are always
 * written.
 */
package com.oplus.instant.router.util;

import android.util.Log;

public class DebugLog {
    public static boolean debugEnabled = false;

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * When t is non-null, it is always logged at debug level, with the full stack trace if
     * debugging is on or only its message if not, and then an error line is also written; when t
     * is null, only the error line is written, ending in "throwable is null".
     */
    public static void logDebugThrowable(String tag, String msg, Throwable t) {
        String errMsg = null;
        if (t != null) {
            if (debugEnabled) {
                Log.d(tag, msg + "##Throwable##" + Log.getStackTraceString(t));
            } else {
                Log.d(tag, msg + t.getMessage());
            }
        } else {
            errMsg = "throwable is null";
        }
        logError(tag, msg + errMsg);
    }

    public static void logThrowable(String tag, Throwable t) {
        logDebugThrowable(tag, "", t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }
}
