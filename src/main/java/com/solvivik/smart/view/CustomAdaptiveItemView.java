/*
 * Extends AdaptiveItemView so that, once the parent constructor has built its layout, the
 * tv_short_title text view is switched to the platform default normal typeface.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.solvivik.tuya.R;

public class CustomAdaptiveItemView extends AdaptiveItemView {
    public CustomAdaptiveItemView(Context context) {
        super(context);
        initTitleFont();
    }

    public CustomAdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleFont();
    }

    public final void initTitleFont() {
        // Relies on the parent layout containing R.id.tv_short_title; if it is missing,
        // findViewById returns null and the next line throws.
        TextView tvShortTitle = findViewById(R.id.tv_short_title);
        Typeface defaultFont = Typeface.defaultFromStyle(Typeface.NORMAL);
       tvShortTitle.setTypeface(defaultFont);
    }
}
