package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * Id of a stored history entry.
 */
public class InsertInfoRes {
    public Long primaryId;
}
