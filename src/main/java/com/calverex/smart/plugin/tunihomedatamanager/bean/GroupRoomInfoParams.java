package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * Parameters of getGroupRoomInfo: the group id as text.
 */
public class GroupRoomInfoParams {
    public String groupId;
}
