package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * One smart-frame setting: frame type (0 width, 1 colour, 2 fps, 3 style, -1 the on/off state) and its value.
 */
public class CameraSmartFrameSettingParams {
    public String devId;
    public Integer frameType;
    public String value;
    public Boolean openState;
}
