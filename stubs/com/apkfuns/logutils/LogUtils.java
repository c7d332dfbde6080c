// Stand-in for the LogUtils library (com.apkfuns.logutils): logs to android.util.Log with a configurable tag prefix.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void v(Object msg) { print(Log.VERBOSE, msg); }
    public static void d(Object msg) { print(Log.DEBUG, msg); }
    public static void i(Object msg) { print(Log.INFO, msg); }
    public static void w(Object msg) { print(Log.WARN, msg); }
    public static void e(Object msg) { print(Log.ERROR, msg); }

    private static void print(int priority, Object msg) {
        if (!CONFIG.allowLog) return;
        String text = String.valueOf(msg);
        if (CONFIG.showBorders) text = "| " + text;
        Log.println(priority, CONFIG.tagPrefix, text);
    }
}
