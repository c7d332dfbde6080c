// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): reads a theme attribute of the page
package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {
    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context != null) context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
