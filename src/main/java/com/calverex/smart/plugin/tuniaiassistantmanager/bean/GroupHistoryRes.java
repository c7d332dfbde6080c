package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.util.List;

/**
 * History grouped by request, newest request first.
 */
public class GroupHistoryRes {
    public int size;
    public List<GroupHistoryResItem[]> list;
}
