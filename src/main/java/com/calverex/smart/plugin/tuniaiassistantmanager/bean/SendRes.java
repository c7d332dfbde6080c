package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * Answer of sendAIAssistant: request id, stored entry id and code (200 sent, -2001 not sent).
 */
public class SendRes {
    public String requestId;
    public Long primaryId;
    public String code;
}
