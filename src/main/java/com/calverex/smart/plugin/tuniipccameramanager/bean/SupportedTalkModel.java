package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Whether the camera supports two-way talk.
 */
public class SupportedTalkModel {
    public Boolean isSupport;
}
