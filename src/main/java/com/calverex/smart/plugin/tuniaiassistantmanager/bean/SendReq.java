package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * A question to the assistant: its request id (made when empty), type, text block, options (JSON), session and channel.
 */
public class SendReq {
    public String requestId;
    public String type;
    public String block;
    public String options;
    public String session;
    public String channel;
}
