package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * Parameters of deleteAIAssistant: the history entry whose request is deleted.
 */
public class DeleteReq {
    public Long primaryId;
}
