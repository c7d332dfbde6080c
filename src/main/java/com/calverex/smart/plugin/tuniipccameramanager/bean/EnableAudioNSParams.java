package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Noise suppression on or off.
 */
public class EnableAudioNSParams {
    public String deviceId;
    public Boolean enable;
}
