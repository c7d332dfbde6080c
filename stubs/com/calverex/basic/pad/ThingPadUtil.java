// Stand-in for the vendor UI kit's pad helpers (com.calverex.basic.pad): a pad is a screen whose
// smallest width is at least 600 dp
package com.calverex.basic.pad;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThingPadUtil {
    private ThingPadUtil() {
    }

    /** A pad held in landscape. */
    public static boolean isPadLandScapeMode() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600
                && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
