// Stand-in for the smart-home UI kit (com.calverex.stencil.utils): tells whether the app runs on a tablet (screen 600dp and wider)
package com.calverex.stencil.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

public class PadUtil {
    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600
                && Resources.getSystem().getConfiguration().smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED;
    }
}
