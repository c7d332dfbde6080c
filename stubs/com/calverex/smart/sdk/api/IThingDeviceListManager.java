// Stand-in for the smart-home cloud SDK (com.calverex): the device list, by id
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceListManager {
    DeviceBean getDev(String devId);
}
