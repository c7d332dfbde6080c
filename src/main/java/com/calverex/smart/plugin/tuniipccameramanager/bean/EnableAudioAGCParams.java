package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Automatic gain on or off.
 */
public class EnableAudioAGCParams {
    public String deviceId;
    public Boolean enable;
}
