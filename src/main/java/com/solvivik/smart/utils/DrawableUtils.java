/*
 * Builds GradientDrawable and StateListDrawable backgrounds in code.
 */
package com.solvivik.smart.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
    /**
     * radius is in pixels and applies to all four corners. colorInt is a packed ARGB color, not a
     * resource id.
     */
    public static GradientDrawable createRoundedDrawable(int colorInt, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(colorInt);
        return drawable;
    }

    public static StateListDrawable createPressedStateDrawable(Drawable selectedDrawable, Drawable unselectedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, and the empty state set
        // matches everything. The pressed entry must therefore be added before the default one.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        stateListDrawable.addState(new int[]{}, unselectedDrawable);
        return stateListDrawable;
    }
}
