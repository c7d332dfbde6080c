package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A log upload request to a camera, with its timeout.
 */
public class DeviceUploadLogParams {
    public String deviceId;
    public Integer timeout;
}
