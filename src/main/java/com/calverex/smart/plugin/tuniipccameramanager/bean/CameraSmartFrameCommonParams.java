package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A smart-frame call about one camera.
 */
public class CameraSmartFrameCommonParams {
    public String devId;
}
