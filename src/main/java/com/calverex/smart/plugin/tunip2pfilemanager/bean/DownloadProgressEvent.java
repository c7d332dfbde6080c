package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Event onDownloadProgressUpdate: progress (0-100) of one file.
 */
public class DownloadProgressEvent {
    private String deviceId;
    private String fileName;
    private int progress;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
}
