package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Which camera's bit rate is asked for.
 */
public class VideoBitrateParams {
    public String deviceId;
}
