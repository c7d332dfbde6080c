package com.calverex.smart.plugin.tuniipccamerasettingsmanager.bean;

/**
 * Parameter type of ITUNIIPCCameraSettingsManagerSpec (no plug-in implements the spec, so no field is read).
 */
public class RouterParamsBean {
}
