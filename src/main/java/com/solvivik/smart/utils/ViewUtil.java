package com.solvivik.smart.utils;

import android.view.View;

public class ViewUtil {
    /** The size a measure spec gives. */
    public static int measureSize(int measureSpec) {
        return View.MeasureSpec.getSize(measureSpec);
    }
}
