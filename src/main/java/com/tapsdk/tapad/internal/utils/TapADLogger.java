package com.tapsdk.tapad.internal.utils;

import android.util.Log;

/**
 * The SDK's log, under the tag "TapAD".
 */
public class TapADLogger {
    public static final String TAG = "TapAD";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable throwable) {
        Log.w(TAG, String.valueOf(msg), throwable);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
