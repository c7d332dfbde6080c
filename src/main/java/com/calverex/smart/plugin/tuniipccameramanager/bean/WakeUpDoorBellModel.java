package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The doorbell to wake up.
 */
public class WakeUpDoorBellModel {
    public String deviceId;
}
