package com.solvivik.smart.common;

import android.app.Activity;
import android.content.res.TypedArray;

import com.solvivik.smart.utils.StatusBarUtil;

/**
 * System bar sizes of an activity, used to size the status bar placeholder views.
 */
public class BarConfig {
    private final int statusBarHeight;
    private final int actionBarHeight;

    public BarConfig(Activity activity) {
        statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }
}
