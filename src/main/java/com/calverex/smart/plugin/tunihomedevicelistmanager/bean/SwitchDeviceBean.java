package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

/**
 * A device to move and the room it moves into.
 */
public class SwitchDeviceBean {
    public String deviceId;
    public String roomId;
}
