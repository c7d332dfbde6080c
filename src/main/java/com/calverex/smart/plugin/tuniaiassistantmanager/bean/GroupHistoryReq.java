package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.util.List;

/**
 * Parameters of getAIAssistantGroupHistory: how many requests, older than which entry, of which channels and sessions (all when null).
 */
public class GroupHistoryReq {
    public int size;
    public Long primaryId;
    public List<String> channels;
    public List<String> sessions;
}
