// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the video loading overlay (1 loading, 2 hidden, 3 failed) with its message
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LoadingImageView extends TextView {
    private int state;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state, String message) {
        this.state = state;
        setText(message);
        setVisibility(state == 2 ? GONE : VISIBLE);
    }

    public int getState() {
        return state;
    }

    /** The failed state (3): the message and the retry text. */
    public void setErrorState(String message, String retryText) {
        setState(3, retryText == null ? message : message + "\n" + retryText);
    }

    /** The overlay has no separate parts: each part is the overlay itself. */
    public android.view.View getChildView(int id) {
        return this;
    }
}
