package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * The room a group is in.
 */
public class GroupRoomInfoResponse {
    public long roomId;
    public String name;
}
