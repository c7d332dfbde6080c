// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): start or end of a recording
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackRecordStatus {
    private final boolean record;
    private final boolean success;
    private final int errCode;
    private final String msg;
    private final VideoPlayStatus.PlayStatus status;

    public PlayBackRecordStatus(boolean record, boolean success, int errCode, String msg, VideoPlayStatus.PlayStatus status) {
        this.record = record;
        this.success = success;
        this.errCode = errCode;
        this.msg = msg;
        this.status = status;
    }

    public boolean isRecord() { return record; }
    public boolean isSuccess() { return success; }
    public int getErrCode() { return errCode; }
    public String getMsg() { return msg; }
    public VideoPlayStatus.PlayStatus getStatus() { return status; }
}
