// Stand-in for the smart-home cloud SDK (com.calverex): start of a timed event
package com.calverex.smart.ipc.panel.api.bean;

public class TimeTrackEventIn {
    private final String devId, eventName;
    private final long startTime;

    private TimeTrackEventIn(String devId, String eventName) {
        this.devId = devId;
        this.eventName = eventName;
        this.startTime = System.currentTimeMillis();
    }

    public static TimeTrackEventIn create(String devId, String eventName) {
        return new TimeTrackEventIn(devId, eventName);
    }

    public String getDevId() { return devId; }
    public String getEventName() { return eventName; }
    public long getStartTime() { return startTime; }
}
