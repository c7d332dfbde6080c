package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

/**
 * Parameter/payload type of ITUNIHomeDeviceListManagerSpec (no plug-in implements the spec, so no field is read).
 */
public class OnShareListChangeBody {
}
