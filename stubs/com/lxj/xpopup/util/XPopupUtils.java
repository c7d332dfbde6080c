// Stand-in for the XPopup library (com.lxj.xpopup 2.x, with the app's fork additions): popups shown in a Dialog.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class XPopupUtils {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A solid shape with the given corner radii (top-left, top-right, bottom-right, bottom-left). */
    public static Drawable createDrawable(int color, float tlRadius, float trRadius, float brRadius, float blRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{tlRadius, tlRadius, trRadius, trRadius, brRadius, brRadius, blRadius, blRadius});
        return drawable;
    }
}
