package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

/**
 * Event body: a device was removed from the home.
 */
public class OnDeviceRemovedBody {
    public String ownerId;
    public String deviceId;
}
