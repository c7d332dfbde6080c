package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * Changes to a history entry; null fields stay.
 */
public class UpdateInfo {
    public Long primaryId;
    public String data;
    public String code;
    public String message;
    public String source;
    public String type;
    public String channel;
    public String options;
    public String session;
}
