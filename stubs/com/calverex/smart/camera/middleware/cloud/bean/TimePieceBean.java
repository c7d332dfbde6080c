// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage recorded span on the timeline
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

/** A recorded span, times in seconds; playTime is where playback starts inside it. */
public class TimePieceBean {
    private int startTime;
    private int endTime;
    private int playTime;
    private int prefix;
    private List<AITimePieceBean> aiDetectList;

    public TimePieceBean() {
    }

    public TimePieceBean(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.playTime = startTime;
    }

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public int getPlayTime() { return playTime; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
    public int getPrefix() { return prefix; }
    public void setPrefix(int prefix) { this.prefix = prefix; }
    public List<AITimePieceBean> getAiDetectList() { return aiDetectList; }
    public void setAiDetectList(List<AITimePieceBean> aiDetectList) { this.aiDetectList = aiDetectList; }
    /** Seconds per video segment of the piece, and the access data of its cloud files. */
    private int segmentSize;
    private String authorityJson;
    public int getSegmentSize() { return segmentSize; }
    public void setSegmentSize(int segmentSize) { this.segmentSize = segmentSize; }
    public String getAuthorityJson() { return authorityJson; }
    public void setAuthorityJson(String authorityJson) { this.authorityJson = authorityJson; }
    public long getStartTimeInMillisecond() { return startTime * 1000L; }
    public long getEndTimeInMillisecond() { return endTime * 1000L; }

    @Override
    public String toString() {
        return "TimePieceBean{" + startTime + "-" + endTime + ", play " + playTime + "}";
    }

    private long type;
    private boolean event;
    private int videoType;

    /** The record type of the piece (0 timed, else the event kind). */
    public long getType() { return type; }
    public void setType(long type) { this.type = type; }
    public boolean isEvent() { return event; }
    public void setEvent(boolean event) { this.event = event; }
    public int getVideoType() { return videoType; }
    public void setVideoType(int videoType) { this.videoType = videoType; }
}
