package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Which camera's last voice effect is asked for.
 */
public class AudioEffectModel {
    public String deviceId;
}
