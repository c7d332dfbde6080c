// Stand-in for the camera base library (com.calverex.smart.camera.base): status bar colour of a camera page
package com.calverex.smart.camera.base.utils;

import android.app.Activity;

public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
