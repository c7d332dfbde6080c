package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

/**
 * Event body: a group was added to the home.
 */
public class OnGroupAddBody {
    public String ownerId;
    public String groupId;
}
