// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): an event type the camera marks its recordings with
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackSupportEventBean {
    private String eventType;
    private String eventName;

    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
}
