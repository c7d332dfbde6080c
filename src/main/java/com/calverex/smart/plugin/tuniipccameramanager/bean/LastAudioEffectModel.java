package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The last voice effect used with a camera.
 */
public class LastAudioEffectModel {
    public Integer effectType;
}
