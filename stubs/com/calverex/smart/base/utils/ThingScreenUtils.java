// Stand-in for the smart-home SDK's base utilities (com.calverex.smart.base.utils): screen size.
package com.calverex.smart.base.utils;

import android.content.res.Resources;

public class ThingScreenUtils {
    /** The screen width in px. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
