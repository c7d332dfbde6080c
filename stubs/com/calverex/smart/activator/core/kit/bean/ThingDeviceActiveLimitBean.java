// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a device the pairing may not bind
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public class ThingDeviceActiveLimitBean {
    public String uuid, id, errorCode, errorMsg, iconUrl, name;
    public boolean relyCloud;
    public ThingDeviceActiveModeEnum mode;
}
