package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * The room a device is in.
 */
public class GetDeviceRoomInfoResponse {
    public long roomId;
    public String name;
}
