// Stand-in for the camera SDK's logger (com.calverex.smart.ipc.yuv.monitor.utils.log): writes to android.util.Log
package com.calverex.smart.ipc.yuv.monitor.utils.log;

import android.util.Log;

public class L {
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
