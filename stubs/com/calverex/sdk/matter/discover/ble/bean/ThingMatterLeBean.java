// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: a Matter device read from its BLE advertisement
package com.calverex.sdk.matter.discover.ble.bean;

import com.calverex.smart.sdk.bean.MatterFeatureInfo;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public class ThingMatterLeBean {
    public MatterDeviceTypeEnum deviceType = MatterDeviceTypeEnum.WIFI;
    public boolean thingMatter;
    public MatterFeatureInfo featureInfo = new MatterFeatureInfo();

    public MatterDeviceTypeEnum getDeviceType() { return deviceType; }

    public boolean isThingMatter() { return thingMatter; }
}
