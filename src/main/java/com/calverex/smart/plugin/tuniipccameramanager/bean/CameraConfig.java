package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * What the mini-app is told about a camera: the stored talk mode (0 when none).
 */
public class CameraConfig {
    public Integer supportedAudioMode;
}
