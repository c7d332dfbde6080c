package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Echo cancellation on or off.
 */
public class EnableAudioAECParams {
    public String deviceId;
    public Boolean enable;
}
