package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The camera to show in the floating window.
 */
public class OpenFloatWindowParams {
    public String deviceId;
}
