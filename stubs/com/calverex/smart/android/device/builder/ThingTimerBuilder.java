// Stand-in for the smart-home cloud SDK (com.calverex): a timer to add or update
package com.calverex.smart.android.device.builder;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

public class ThingTimerBuilder {
    private String taskName, devId, timerId, loops = "0000000", time, actions, aliasName;
    private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
    private int status = 1;
    private boolean appPush;

    public ThingTimerBuilder setTaskName(String v) { taskName = v; return this; }
    public ThingTimerBuilder setDevId(String v) { devId = v; return this; }
    public ThingTimerBuilder setDeviceType(TimerDeviceTypeEnum v) { deviceType = v; return this; }
    public ThingTimerBuilder setTimerId(String v) { timerId = v; return this; }
    public ThingTimerBuilder setLoops(String v) { loops = v; return this; }
    public ThingTimerBuilder setTime(String v) { time = v; return this; }
    /** The data points to set, as JSON ({"1":true}). */
    public ThingTimerBuilder setActions(String v) { actions = v; return this; }
    public ThingTimerBuilder setAliasName(String v) { aliasName = v; return this; }
    public ThingTimerBuilder setStatus(int v) { status = v; return this; }
    public ThingTimerBuilder setAppPush(boolean v) { appPush = v; return this; }
    public String getTaskName() { return taskName; }
    public String getDevId() { return devId; }
    public TimerDeviceTypeEnum getDeviceType() { return deviceType; }
    public String getTimerId() { return timerId; }
    public String getLoops() { return loops; }
    public String getTime() { return time; }
    public String getActions() { return actions; }
    public String getAliasName() { return aliasName; }
    public int getStatus() { return status; }
    public boolean isAppPush() { return appPush; }
}
