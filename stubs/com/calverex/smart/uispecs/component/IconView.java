// Stand-in for the vendor UI kit (com.calverex.smart.uispecs): a small vector icon (tick, warning...)
// drawn in one colour
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconView extends View {
    public enum IconType { TICK, WARN, CLOSE }

    private IconType iconType;
    private int color;

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(IconType iconType, int color) {
        this.iconType = iconType;
        this.color = color;
        invalidate();
    }

    public IconType getIconType() {
        return iconType;
    }

    public int getColor() {
        return color;
    }
}
