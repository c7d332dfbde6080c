// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): dp to px with the screen density
package com.calverex.smart.camera.uiview.utils;

import android.content.res.Resources;

public class DensityUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
