// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): the cached devices and groups of the current home
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IDeviceUIDataContainer {
    List<DeviceBean> getDeviceList();

    List<GroupBean> getGroupList();
}
