package com.calverex.smart.ipc.utils;

/**
 * States shared by the local video player and its controller.
 */
public class Constants {
    /** Where a drag of the progress bar is: touched, moving, released. */
    public enum ProgressState {
        START, PROGRESS, END
    }

    public enum PlayState {
        PLAY, PAUSE
    }

    /** Half screen (portrait) or full screen (landscape). */
    public enum ViewType {
        PORTRAIT, LANDSCAPE
    }
}
