// Stand-in for the vendor UI kit's text-view drawable helper (com.calverex.smart.uispecs): sets a text
// view's compound drawables (left, top, right, bottom) tinted with the given colours
package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class TextViewDrawableShader {
    private TextViewDrawableShader() {
    }

    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList tint) {
        Drawable[] d = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            if (drawables[i] != null) {
                d[i] = drawables[i].mutate();
                d[i].setTintList(tint);
            }
        }
        textView.setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }
}
