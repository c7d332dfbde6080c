// Stand-in for the smart-home cloud SDK (com.calverex): application of the camera bundle
package com.calverex.smart.camera.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public class AppUtils {
    public static Context getContext() {
        return MicroContext.getApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /** True while no page of the app is started (the process lifecycle is below STARTED). */
    public static boolean isAppOnBackground() {
        return !androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                .isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }

    /** Whether the app is a debuggable build. */
    public static boolean isAppDebug() {
        return (getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Class name of the camera page on top (the last one attached), or "" when none. */
    public static String getTopActivityName() {
        android.app.Activity top = ActivityUtils.getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }
}
