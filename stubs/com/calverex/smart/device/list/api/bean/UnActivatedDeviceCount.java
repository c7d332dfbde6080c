// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): devices found but not activated yet
package com.calverex.smart.device.list.api.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class UnActivatedDeviceCount {
    public List<DeviceBean> mList = new ArrayList<>();
}
