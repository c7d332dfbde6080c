// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): answer of a device-list fetch
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IDeviceRequestCallback {
    void onSuccess(List<DeviceBean> devices, List<GroupBean> groups);

    void onError(String code, String msg);
}
