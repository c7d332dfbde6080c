package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * One cross-line frame setting: line type (0 width, 1 fps, -1 the on/off state) and its value.
 */
public class CameraCrosslineFrameSettingParams {
    public String devId;
    public Integer lineType;
    public String value;
    public Boolean openState;
}
