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
            // the SDK's render surface: a SurfaceView that sessions render into (IRegistorIOTCListener)
            videoView = new com.calverex.smart.camera.ipccamerasdk.monitor.Monitor(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoView.setOnClickListener(v -> {
                if (viewCallback != null) viewCallback.videoViewClick();
            });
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

    /** Creates the video surface for a view type (the kit's panorama / normal templates); drawn the same here. */
    public void createVideoView(int viewType) {
        createVideoView(String.valueOf(viewType));
    }

    private com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener zoomListener;
    private float maxScaleFactor = 1f, exactScaleFactor = 1f;
    private int rotateAngle;
    private boolean autoRotation;

    public void setZoomListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener listener) {
        zoomListener = listener;
    }

    public void setMaxScaleFactor(float factor) {
        maxScaleFactor = factor;
    }

    public void setExactScaleFactor(float factor) {
        exactScaleFactor = factor;
        if (zoomListener != null) zoomListener.onZoomFree(factor, exactScaleFactor);
    }

    public void setRotateAngle(int angle) {
        rotateAngle = angle;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    /** Panorama (fisheye) rendering settings; a flat view ignores them. */
    public void setEapilViewTemple(String template, int type) {
    }

    public void setEapilViewMode(int mode) {
    }

    public void setEapilRenderType(int type) {
    }
}
