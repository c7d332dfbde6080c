// Stand-in for the smart-home SDK logger (com.calverex.utilscore.logger): writes to android.util.Log
package com.calverex.utilscore.logger;

import android.util.Log;

public class ThingLogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
