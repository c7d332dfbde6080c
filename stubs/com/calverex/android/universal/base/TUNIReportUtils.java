// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): reports plug-in calls (logged here)
package com.calverex.android.universal.base;

import android.util.Log;

public class TUNIReportUtils {
    public static void reportTTTFunctionCallFail(TUNIContext c, String module, String method, String params, Object error) {
        Log.w("TUNIReport", "fail " + module + "." + method + " " + error);
    }

    public static void reportTTTFunctionCallSuccess(TUNIContext c, String module, String method, String params) {
        Log.i("TUNIReport", "call " + module + "." + method);
    }

    public static void reportTTTFunctionCallback(TUNIContext c, String module, String method, String params, Object result) {
        Log.i("TUNIReport", "callback " + module + "." + method + " " + result);
    }

    public static void reportTTTLifecycle(TUNIContext c, String name) {
        Log.i("TUNIReport", name);
    }
}
