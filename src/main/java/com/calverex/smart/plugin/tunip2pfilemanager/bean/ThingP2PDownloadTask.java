package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * The device whose running download is cancelled.
 */
public class ThingP2PDownloadTask {
    private String deviceId;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
