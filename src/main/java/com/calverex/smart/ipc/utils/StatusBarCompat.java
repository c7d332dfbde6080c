package com.calverex.smart.ipc.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar of a page.
 */
public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
