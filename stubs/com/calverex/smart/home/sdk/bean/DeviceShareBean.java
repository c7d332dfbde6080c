// Stand-in for the smart-home cloud SDK (com.calverex): one shared device
package com.calverex.smart.home.sdk.bean;

public class DeviceShareBean {
    private String devId, deviceName, iconUrl;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
