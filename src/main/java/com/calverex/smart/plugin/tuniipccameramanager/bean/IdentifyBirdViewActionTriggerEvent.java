package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A button of the bird identification view was pressed.
 */
public class IdentifyBirdViewActionTriggerEvent {
    public String deviceId;
    public Integer index;
}
