package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The voice changer effect for a camera's talk channel.
 */
public class EnableVoiceEffectModel {
    public String deviceId;
    public int effectType;
}
