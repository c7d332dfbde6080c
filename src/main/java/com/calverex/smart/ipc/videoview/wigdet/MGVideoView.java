package com.calverex.smart.ipc.videoview.wigdet;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The local video surface: a VideoView that plays a URI from a position and tells its listeners
 * about volume and brightness gestures.
 */
public class MGVideoView extends VideoView {
    private final List<MGVideoActionListener> actionListeners = new ArrayList<>();

    public MGVideoView(Context context) {
        super(context);
    }

    public MGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addMGVideoActionListener(MGVideoActionListener listener) {
        actionListeners.add(listener);
    }

    /** Plays uri from position (ms). */
    public void playVideo(Uri uri, int position) {
        setVideoURI(uri);
        if (position > 0) seekTo(position);
        start();
    }

    public interface MGVideoActionListener {
        void changeVolumn(float volume);

        void changeBrightness(float brightness);
    }
}
