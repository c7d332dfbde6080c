// Stand-in for the smart-home UI kit (com.calverex.smart.uispecs): the animated loading indicator, a plain progress spinner
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class GifLoadingView extends FrameLayout {
    public GifLoadingView(Context context) {
        this(context, null);
    }

    public GifLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
