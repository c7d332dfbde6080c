// Stand-in for the smart-home cloud SDK (com.calverex): device offered in the scene editor
package com.calverex.smart.scene.model.device;

import com.calverex.smart.scene.model.constant.DeviceChooseType;
import com.calverex.smart.scene.model.constant.DeviceType;

public class DeviceChooseItem {
    private final DeviceChooseType chooseType;
    private final String name, deviceId, iconUrl;
    private final DeviceType deviceType;

    public DeviceChooseItem(DeviceChooseType chooseType, String name, String deviceId, String iconUrl, DeviceType deviceType) {
        this.chooseType = chooseType;
        this.name = name;
        this.deviceId = deviceId;
        this.iconUrl = iconUrl;
        this.deviceType = deviceType;
    }

    public DeviceChooseType getChooseType() { return chooseType; }
    public String getName() { return name; }
    public String getDeviceId() { return deviceId; }
    public String getIconUrl() { return iconUrl; }
    public DeviceType getDeviceType() { return deviceType; }
}
