package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The talk mode to store for a camera.
 */
public class CameraTalkModeParams {
    public String devId;
    public Integer mode;
}
