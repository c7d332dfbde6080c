// Stand-in for the smart-home cloud SDK's Bluetooth service (com.calverex): device changes of the current family
package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ThingCombineDeviceUpdateListener {
    void onDeviceAdd(DeviceBean deviceBean);

    void onFamilyDeviceListUpdate(long homeId, List<DeviceBean> list);

    void onDeviceDelete(String devId);
}
