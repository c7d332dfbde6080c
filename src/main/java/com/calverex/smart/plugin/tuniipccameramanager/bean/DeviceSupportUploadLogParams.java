package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Which camera is asked whether it uploads its logs.
 */
public class DeviceSupportUploadLogParams {
    public String deviceId;
}
