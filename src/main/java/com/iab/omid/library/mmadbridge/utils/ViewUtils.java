package com.iab.omid.library.mmadbridge.utils;

import android.view.View;

public final class ViewUtils {
    /** True for a view attached to a window, shown and not fully transparent. */
    public static boolean isViewVisible(View view) {
        return view.isAttachedToWindow() && view.isShown() && view.getAlpha() > 0f;
    }

    public static float getZ(View view) {
        return view.getZ();
    }
}
