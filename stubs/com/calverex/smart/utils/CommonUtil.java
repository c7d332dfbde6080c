// Stand-in for the vendor UI kit's common helpers (com.calverex.smart.utils)
package com.calverex.smart.utils;

import android.app.Activity;
import android.view.View;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** The days of a seven-flag repeat pattern (Sunday first), e.g. "0100100" gives "Mon Thu". */
    public static String getRepeatString(android.content.Context context, String loops) {
        String[] days = java.text.DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int i = 0; loops != null && i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                if (text.length() > 0) text.append(' ');
                text.append(days[i + 1]);
            }
        }
        return text.toString();
    }

    /**
     * Colours the activity's status and navigation bars; lightBars asks for dark icons on them. No
     * activity does nothing.
     */
    public static void initSystemBarColor(Activity activity, int color, boolean navigationBar, boolean lightBars) {
        if (activity == null) return;
        activity.getWindow().setStatusBarColor(color);
        if (navigationBar) activity.getWindow().setNavigationBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBars ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
