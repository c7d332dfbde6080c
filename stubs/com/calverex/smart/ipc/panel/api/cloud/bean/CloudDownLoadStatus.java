// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): state of a cloud download
package com.calverex.smart.ipc.panel.api.cloud.bean;

public class CloudDownLoadStatus {
    public enum DownLoadStatus {
        DOWN_LOAD_START_SUCCESS, DOWN_LOAD_START_ERROR, DOWN_LOAD_PROGRESS, DOWN_LOAD_END_SUCCESS,
        DOWN_LOAD_END_ERROR, DOWN_LOAD_CANCEL
    }

    private final DownLoadStatus status;
    private int progress;
    private String errorCode;
    private String path;

    public CloudDownLoadStatus(DownLoadStatus status) {
        this.status = status;
    }

    public DownLoadStatus getStatus() { return status; }
    public int getProgress() { return progress; }
    public CloudDownLoadStatus setProgress(int progress) { this.progress = progress; return this; }
    public String getErrorCode() { return errorCode; }
    public CloudDownLoadStatus setErrorCode(String errorCode) { this.errorCode = errorCode; return this; }
    public String getPath() { return path; }
    public CloudDownLoadStatus setPath(String path) { this.path = path; return this; }
}
