package com.calverex.sensor.charts;

import android.util.Log;

/**
 * The chart library's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "ThingCharts";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
