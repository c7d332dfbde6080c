// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the "playing over mobile data" tip
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MobileNetworkTipLayout extends TextView {
    public MobileNetworkTipLayout(Context context) {
        super(context);
    }

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
