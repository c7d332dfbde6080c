package util;

import android.util.Log;

/** Debug log of the ad monitor; writes only while debug is on (set from the monitor settings). */
public class LogUtils {
    public static boolean debug;

    public static void logDebug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }
}
