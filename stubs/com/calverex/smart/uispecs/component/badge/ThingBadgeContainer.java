// Stand-in for the vendor UI kit (com.calverex.smart.uispecs): a container that shows a red dot over its content
package com.calverex.smart.uispecs.component.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class ThingBadgeContainer extends FrameLayout {
    private final View badge;

    public ThingBadgeContainer(Context context) {
        this(context, null);
    }

    public ThingBadgeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        badge.setVisibility(GONE);
        addView(badge, new LayoutParams(16, 16, Gravity.END | Gravity.TOP));
    }

    /** Shows (VISIBLE) or hides (GONE / INVISIBLE) the red dot. */
    public void setThingBadgeVisibility(int visibility) {
        badge.setVisibility(visibility);
        badge.bringToFront();
    }

    public int getThingBadgeVisibility() {
        return badge.getVisibility();
    }
}
