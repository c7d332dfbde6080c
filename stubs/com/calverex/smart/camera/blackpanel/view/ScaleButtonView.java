// Stand-in for the camera UI kit (com.calverex.smart.camera.blackpanel): the zoom button of the video area
package com.calverex.smart.camera.blackpanel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScaleButtonView extends FrameLayout {
    public interface ClickCallback {
        void onScale(float exactScaleFactor);
    }

    private ClickCallback clickCallback;
    private float maxScaleFactor = 1f, currentScale = 1f;

    public ScaleButtonView(Context context) {
        super(context);
    }

    public ScaleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickCallback(ClickCallback callback) { clickCallback = callback; }
    public void setMaxScaleFactor(float max) { maxScaleFactor = max; }
    public void updateCurrentScaleFactor(float scale) { currentScale = scale; }
    public float getCurrentScaleFactor() { return currentScale; }
}
