// Stand-in for the smart-home cloud SDK (com.calverex): camera log, passed to interceptions
package com.calverex.smart.camera.utils;

import android.util.Log;

import com.calverex.smart.android.common.utils.log.ILogInterception;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class L {
    private static final List<ILogInterception> interceptions = new CopyOnWriteArrayList<>();

    public static void addInterception(ILogInterception interception) {
        interceptions.add(interception);
    }

    public static void removeInterception(ILogInterception interception) {
        interceptions.remove(interception);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        for (ILogInterception i : interceptions) i.log(Log.INFO, tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        for (ILogInterception i : interceptions) i.log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        for (ILogInterception i : interceptions) i.log(Log.DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        for (ILogInterception i : interceptions) i.log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        e(tag, msg + ": " + throwable);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        for (ILogInterception i : interceptions) i.log(Log.ERROR, tag, msg);
    }
}
