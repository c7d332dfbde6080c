// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.utils;

import android.content.Context;

public class DimenUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
