// Stand-in for the vendor UI kit (com.calverex.smart.widget.common.popover): a row icon drawn in one colour
package com.calverex.smart.widget.common.popover.option.icon;

import android.graphics.drawable.Drawable;

public class ThingCommonPopoverSimpleOptionIcon {
    private final Drawable drawable;
    private final int color;

    public ThingCommonPopoverSimpleOptionIcon(Drawable drawable, int color) {
        this.drawable = drawable;
        this.color = color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getColor() {
        return color;
    }
}
