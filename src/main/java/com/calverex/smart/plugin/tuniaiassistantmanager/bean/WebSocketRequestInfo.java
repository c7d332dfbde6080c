package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * A new request id.
 */
public class WebSocketRequestInfo {
    public String requestId;
}
