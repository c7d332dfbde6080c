// Stand-in for the vendor UI kit's helpers (uispecs.component.util): dp to pixels.
package com.calverex.smart.uispecs.component.util;

import android.content.Context;

public class Utils {
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
