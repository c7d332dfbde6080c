// Stand-in for the camera SDK (com.calverex.smart.camera.base.log): the camera's tracked log, written to logcat
package com.calverex.smart.camera.base.log;

import android.util.Log;

public class ThingCameraL {
    public static void i(String tag, String module, String action, String code, String message) {
        Log.i(tag, module + "|" + action + "|" + code + "|" + message);
    }
}
