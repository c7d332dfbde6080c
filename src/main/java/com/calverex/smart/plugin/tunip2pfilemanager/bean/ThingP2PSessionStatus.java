package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Event onSessionStatusChange: the device and its session status.
 */
public class ThingP2PSessionStatus {
    private String deviceId;
    private int status;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
