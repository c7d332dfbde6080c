package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Parameters of connectDevice / isP2PActive: the device, connection mode and timeout (ms).
 */
public class ThingP2PConnectionParams {
    private String deviceId;
    private int mode;
    private int timeout;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
}
