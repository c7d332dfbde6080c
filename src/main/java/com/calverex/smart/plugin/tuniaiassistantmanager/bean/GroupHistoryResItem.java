package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * One history entry of a request group.
 */
public class GroupHistoryResItem {
    public Long primaryId;
    public String requestId;
    public Integer source;
    public String data;
    public String code;
    public String message;
    public String type;
    public String channel;
    public String options;
    public String session;
    public Long createTime;
}
