package com.solvivik.smart.tuya.bean;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A room tab of the home page with its rows ready for the list (headers, devices, groups).
 */
public class BaseRoomBean extends RoomBean {
    private List<BaseDeviceBean> baseDeviceBeanList = new ArrayList<>();

    public List<BaseDeviceBean> getBaseDeviceBeanList() {
        return baseDeviceBeanList;
    }

    public void setBaseDeviceBeanList(List<BaseDeviceBean> baseDeviceBeanList) {
        this.baseDeviceBeanList = baseDeviceBeanList;
    }
}
