package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * A device to disconnect.
 */
public class ThingP2PDevice {
    private String deviceId;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
