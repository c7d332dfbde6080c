package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Event onDownloadTotalProgressUpdate: progress (0-100) of the whole download.
 */
public class DownloadTotalProgressEvent {
    private String deviceId;
    private int progress;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
}
