// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the loading / load-failed overlay of a picture (an empty frame here)
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ErrorLoadingView extends FrameLayout {
    public ErrorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
