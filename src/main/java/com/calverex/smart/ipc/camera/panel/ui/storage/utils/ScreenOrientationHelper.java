/*
 * Holds static orientation-lock state shared by the whole process. Locking requests
 * SCREEN_ORIENTATION_LOCKED and marks the state locked. Unlocking applies the orientation last
 * recorded through setRequestedOrientation, which is UNSPECIFIED until something records one.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ScreenOrientationHelper {


    private static boolean isLocked;
    private static int currentRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static boolean isScreenLocked() {
        return isLocked;
    }

    public static void lockScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);   // 不改变当前屏幕方向
        isLocked = true;
    }

    /**
     * Only records the value for a later unlock; no activity's orientation changes here.
     */
    public static void setRequestedOrientation(int requestedOrientation) {
        currentRequestedOrientation = requestedOrientation;
    }
    
    public static void unlockScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(currentRequestedOrientation);
        isLocked = false;
    }

}
