// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage motion event record
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

/** A motion-detect event: span in seconds, a picture and the AI events found in it. */
public class TimeRangeBean {
    private int startTime;
    private int endTime;
    private String snapshotUrl;
    private String describe;
    private List<AIEventBean> aiDetectList;

    public TimeRangeBean() {
    }

    public TimeRangeBean(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public String getSnapshotUrl() { return snapshotUrl; }
    public void setSnapshotUrl(String snapshotUrl) { this.snapshotUrl = snapshotUrl; }
    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public List<AIEventBean> getAiDetectList() { return aiDetectList; }
    public void setAiDetectList(List<AIEventBean> aiDetectList) { this.aiDetectList = aiDetectList; }
}
