package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The talk mode of a camera.
 */
public class CurrentSupportedTalkModel {
    public Integer talkbackMode;
}
