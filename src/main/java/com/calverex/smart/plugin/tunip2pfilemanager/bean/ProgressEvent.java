package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Event onUploadProgressUpdate: progress (0-100) of an upload.
 */
public class ProgressEvent {
    private int progress;
    private String deviceId;
    private String filePath;

    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
