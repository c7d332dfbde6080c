package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Which camera's talk mode is asked for.
 */
public class CurrentSupportedTalkParams {
    public String deviceId;
}
