// Stand-in for the smart-home theme kit (com.calverex.smart): dp to px with the display's density
package com.calverex.smart;

import android.content.Context;

public class ThingThemeUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
