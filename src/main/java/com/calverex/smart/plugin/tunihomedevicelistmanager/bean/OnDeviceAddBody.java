package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

/**
 * Event body: a device was added to the home.
 */
public class OnDeviceAddBody {
    public String ownerId;
    public String deviceId;
}
