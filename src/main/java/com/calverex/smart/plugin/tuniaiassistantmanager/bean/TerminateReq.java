package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * Parameters of terminateAIAssistant: the request to stop (a new id when empty).
 */
public class TerminateReq {
    public String requestId;
}
