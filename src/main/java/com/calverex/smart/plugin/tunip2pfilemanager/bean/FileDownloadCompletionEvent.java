package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Event onFileDownloadComplete: one file is written; index is its place in the list.
 */
public class FileDownloadCompletionEvent {
    private String deviceId;
    private String fileName;
    private int index;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
