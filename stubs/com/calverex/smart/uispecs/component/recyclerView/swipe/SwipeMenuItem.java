// Stand-in for the smart-home cloud SDK (com.calverex): one button of a swipe menu
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;

public class SwipeMenuItem {
    private final Context context;
    public int backgroundColor, textColor, width, height;
    public CharSequence text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColorResource(int resId) {
        backgroundColor = context.getColor(resId);
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        text = context.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
