package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * One history entry.
 */
public class SingleRes {
    public Long primaryId;
    public String requestId;
    public Integer source;
    public String data;
    public Integer code;
    public String type;
    public Long createTime;
}
