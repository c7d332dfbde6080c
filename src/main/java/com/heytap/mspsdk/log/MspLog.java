package com.heytap.mspsdk.log;

import android.util.Log;

/** MSP SDK log over logcat, tag prefixed "MspSdk-"; iIgnore lines go out only when debug is on. */
public final class MspLog {
    public static boolean debug = false;

    private static String tag(String t) {
        return "MspSdk-" + t;
    }

    public static void d(String t, String msg) { Log.d(tag(t), msg); }

    public static void w(String t, String msg) { Log.w(tag(t), msg); }

    public static void e(String t, String msg) { Log.e(tag(t), msg); }

    public static void e(String t, Throwable e) { Log.e(tag(t), String.valueOf(e), e); }

    public static void e(Throwable e) { Log.e(tag("Error"), String.valueOf(e), e); }

    public static void iIgnore(String t, String msg) {
        if (debug) Log.i(tag(t), msg);
    }
}
