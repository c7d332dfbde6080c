package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Which camera is asked about two-way talk.
 */
public class SupportedTalkParams {
    public String deviceId;
}
