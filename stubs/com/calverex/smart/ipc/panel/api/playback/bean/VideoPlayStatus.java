// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): a step of SD-card playback, with its payload
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoPlayStatus {
    public enum PlayStatus {
        CONNECTING, P2P_CONNECTED, LOADING_STREAM, RECORD_LOADING, PREVIEW_PLAY, PLAY, PAUSE, OVER,
        SDCARD_ERROR, SDCARD_FORMAT, NO_SDCARD, RECORD_EMPTY, NO_PERMISSION
    }

    private final PlayStatus status;
    private final boolean success;
    private final Object object;

    public VideoPlayStatus(PlayStatus status, boolean success, Object object) {
        this.status = status;
        this.success = success;
        this.object = object;
    }

    public VideoPlayStatus(PlayStatus status, boolean success) {
        this(status, success, null);
    }

    public PlayStatus getStatus() { return status; }
    public boolean isSuccess() { return success; }
    public Object getObject() { return object; }

    @Override
    public String toString() {
        return "VideoPlayStatus{" + status + ", success=" + success + ", object=" + object + "}";
    }
}
