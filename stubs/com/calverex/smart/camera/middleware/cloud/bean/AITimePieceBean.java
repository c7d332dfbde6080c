// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage AI tag span on the timeline
package com.calverex.smart.camera.middleware.cloud.bean;

/** An AI-tagged span of a recording, times in seconds. */
public class AITimePieceBean {
    private int startTime;
    private int endTime;
    private String aiCode;

    public AITimePieceBean() {
    }

    public AITimePieceBean(String aiCode, int startTime, int endTime) {
        this.aiCode = aiCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public String getAiCode() { return aiCode; }
    public void setAiCode(String aiCode) { this.aiCode = aiCode; }
    public long getStartTimeInMillisecond() { return startTime * 1000L; }
    public long getEndTimeInMillisecond() { return endTime * 1000L; }
}
