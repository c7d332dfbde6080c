package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.List;

/**
 * The smart-frame settings: on/off and the items (frameType and value, as JSON).
 */
public class CameraSmartFrameGetParams {
    public Boolean openState;
    public List<Object> itemInfo;
}
