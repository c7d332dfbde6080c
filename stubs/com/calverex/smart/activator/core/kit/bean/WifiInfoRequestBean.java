// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a request for a device's Wi-Fi list
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public class WifiInfoRequestBean {
    public ThingDeviceActiveModeEnum modeEnum;
    public int size = 10;
    public long timeout = 10000;
    public String uuid = "";
    public long spaceId;
    public ThingActivatorScanDeviceBean scanDeviceBean;

    public WifiInfoRequestBean(ThingDeviceActiveModeEnum modeEnum) { this.modeEnum = modeEnum; }
}
