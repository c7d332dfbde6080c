package com.norvabex.sspsdk.player;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The SurfaceView an ad video plays on. It sizes itself to the video: zoomMode 0 stretches to
 * the given space, 1 fits the whole video inside it, 2 fills it and crops the video.
 */
public class VideoSurfaceView extends SurfaceView {
    public int zoomMode = 1;
    private int videoWidth;
    private int videoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (zoomMode != 0 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scale = zoomMode == 2
                    ? Math.max((float) width / videoWidth, (float) height / videoHeight)
                    : Math.min((float) width / videoWidth, (float) height / videoHeight);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }
}
