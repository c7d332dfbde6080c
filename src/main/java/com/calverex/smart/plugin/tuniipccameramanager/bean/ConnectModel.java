package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A connection call about one camera.
 */
public class ConnectModel {
    public String deviceId;
}
