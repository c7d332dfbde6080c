package com.calverex.smart.ipc.panelmore.bean;

import java.io.Serializable;

/**
 * One do-not-disturb period of a camera receiver: start and end time ("HH:mm"), the repeat days
 * (seven flags, Sunday first; "0000000" = once), the ids of its start and end timers, and its alias.
 */
public class CameraReceiverNotDisturbPeriodBean implements Serializable {
    private String startTime;
    private String endTime;
    private String loops;
    private String startId;
    private String endId;
    private String aliasName;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}
