package com.calverex.smart.ipc.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes in pixels and dp conversion.
 */
public class DensityUtil {
    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
