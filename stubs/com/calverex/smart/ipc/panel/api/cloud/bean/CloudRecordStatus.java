// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): state of a local recording of cloud playback
package com.calverex.smart.ipc.panel.api.cloud.bean;

public class CloudRecordStatus {
    public enum RecordStatus { PREVIEW_RECORD, PREVIEW_ERROR, RECORD_END_SUCCESS, RECORD_END_ERROR, RECORD_INTERCEPT }

    private final RecordStatus status;
    private String path;

    public CloudRecordStatus(RecordStatus status) {
        this.status = status;
    }

    public CloudRecordStatus(RecordStatus status, String path) {
        this.status = status;
        this.path = path;
    }

    public RecordStatus getStatus() { return status; }
    public String getPath() { return path; }
}
