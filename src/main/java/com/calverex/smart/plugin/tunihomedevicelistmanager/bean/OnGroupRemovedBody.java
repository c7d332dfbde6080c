package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

/**
 * Event body: a group was removed from the home.
 */
public class OnGroupRemovedBody {
    public String ownerId;
    public String groupId;
}
