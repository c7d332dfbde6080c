package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * Parameters of getSingleAIAssistant.
 */
public class SingleReq {
    public Long primaryId;
}
