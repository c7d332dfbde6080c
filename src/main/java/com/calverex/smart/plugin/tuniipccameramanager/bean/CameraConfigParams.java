package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A call about one camera.
 */
public class CameraConfigParams {
    public String deviceId;
}
