// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): a text with a drawable beside it (a plain TextView here)
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {
    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
