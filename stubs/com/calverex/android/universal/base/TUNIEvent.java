// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): an event a plug-in sends to its mini-app
package com.calverex.android.universal.base;

public class TUNIEvent {
    public String eventName;
    public Object data;
    public String taskId;

    public TUNIEvent(String eventName, Object data, String taskId) {
        this.eventName = eventName;
        this.data = data;
        this.taskId = taskId;
    }
}
