package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;

/**
 * Group ids of a home, in list order.
 */
public class GroupIdList {
    public List<String> groupIds;
}
