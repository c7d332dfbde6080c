// Stand-in for the vendor UI kit's status bar helpers (com.calverex.smart.base.utils)
package com.calverex.smart.base.utils;

import android.app.Activity;
import android.graphics.Color;

public final class ThingBarUtils {
    private ThingBarUtils() {
    }

    /** Makes the activity's status bar see-through. */
    public static void transparentStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
