package com.solvivik.smart.bean;

/**
 * A voice assistant entry.
 */
public class VoiceBean {
    private String deviceName;
    private String icon;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
