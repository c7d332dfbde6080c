package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the message video's control bar: the states it reports (seek bar drag) and shows (play state).
 */
public class VideoPlayerController extends FrameLayout {

    /** A drag of the progress bar: START when the finger goes down, END with the chosen position. */
    public enum VideoProgressState {
        START,
        END
    }

    public enum VideoPlayState {
        PLAY,
        PAUSE,
        RESUME,
        STOP
    }

    public VideoPlayerController(Context context) {
        super(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
