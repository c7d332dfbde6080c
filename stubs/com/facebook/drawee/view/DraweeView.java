// Stand-in for Fresco (com.facebook.drawee.view): the base view that draws a drawee hierarchy (an ImageView here)
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DraweeView<DH> extends ImageView {
    public DraweeView(Context context) {
        super(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
