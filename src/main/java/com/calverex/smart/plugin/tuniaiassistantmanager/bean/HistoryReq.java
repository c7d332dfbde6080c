package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * Parameters of getAIAssistantHistory: a page of the current home's history, older than an entry, of a channel and session (all when null).
 */
public class HistoryReq {
    public int size;
    public Long primaryId;
    public String channel;
    public String session;
}
