package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The camera whose message video player is created or destroyed.
 */
public class MediaDeviceModel {
    public String deviceId;
}
