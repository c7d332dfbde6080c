package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * Parameters of getDeviceRoomInfo.
 */
public class GetDeviceRoomInfoParams {
    public String deviceId;
}
