// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): state of cloud playback reported to the view
package com.calverex.smart.ipc.panel.api.cloud.bean;

public class CloudVideoPlayStatus {
    public enum PlayStatus {
        NONE, LOADING_STREAM, PREVIEW_PLAY, PREVIEW_LOAD_STREAM, LOAD_STREAM_FAIL, PREVIEW_PLAY_ERROR,
        RECORD_EMPTY, EVENT_EMPTY, PLAYING, PLAY_PAUSE, PLAY_RESUME, PLAY_ERROR, PLAY_END,
        STOP_PLAY_SUCCESS, STOP_PLAY_ERROR, PLAY_TIME_OVERFLOW, PLAY_NO_PERMISSION
    }

    private final PlayStatus status;
    private String statusStr;

    public CloudVideoPlayStatus(PlayStatus status) {
        this.status = status;
    }

    public CloudVideoPlayStatus(PlayStatus status, String statusStr) {
        this.status = status;
        this.statusStr = statusStr;
    }

    public PlayStatus getStatus() { return status; }
    public String getStatusStr() { return statusStr; }
    public void setStatusStr(String statusStr) { this.statusStr = statusStr; }
}
