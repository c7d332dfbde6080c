// Stand-in for the smart-home call-module SDK logger (com.calverex.smart.call.module.api.util): writes to android.util.Log
package com.calverex.smart.call.module.api.util;

import android.util.Log;

public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
