package com.tencent.klevin.base.log;

import android.util.Log;

/** Klevin SDK log facade over logcat. */
public final class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
