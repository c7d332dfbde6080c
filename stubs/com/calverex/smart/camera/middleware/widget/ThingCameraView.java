// Stand-in for the smart-home cloud SDK (com.calverex): view that shows a camera's video
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback viewCallback;
    private SurfaceView videoView;
    private boolean resumed;

    public ThingCameraView(Context context) {
        super(context);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        viewCallback = callback;
    }

    /** Creates the surface the video is drawn on and hands it to the callback. */
    public void createVideoView(String devId) {
        if (videoView == null) {
            videoView = new SurfaceView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        videoView.setTag(devId);
        if (viewCallback != null) viewCallback.onCreated(videoView);
    }

    public Object createdView() {
        return videoView;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
