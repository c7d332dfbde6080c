// Stand-in for the camera SDK's message beans (com.calverex.smart.ipc.messagecenter.bean): one video file of
// a multi-fragment event message
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageFileBean {
    private String fileUrl;
    private long startTime;
    private int duration;

    public CameraMessageFileBean() {
    }

    public CameraMessageFileBean(String fileUrl, long startTime, int duration) {
        this.fileUrl = fileUrl;
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
