package qrom.component.log;

import android.util.Log;

/** Log of the qrom components over logcat; trace lines are debug lines. */
public final class QRomLog {
    public static void trace(String tag, String msg) { Log.d(tag, msg); }

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void w(String tag, Throwable t) { Log.w(tag, t); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }

    public static void wtf(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
