// Stand-in for the smart-home UI kit (com.calverex.smart.widget): tinting a drawable
package com.calverex.smart.widget.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintDrawableUtil {
    private TintDrawableUtil() {
    }

    /** A copy of the drawable tinted with the colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }
}
