/*
 * Describes one device data point to the base operator: getDpId gives 116, getDpCode gives
 * base_station_SSID, and getNotifyAction gives null, so no notify action is reported for it.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 获取网关热点
 */
public class DpStationGetSSID extends BaseDpOperator {
    public final static String ID = "116";
    public final static String CODE = "base_station_SSID";

    public DpStationGetSSID(CameraDeviceBean dpDevice) {
        super(dpDevice);
    }

    @Override
    public String getDpCode() {
        return CODE;
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    public CameraNotifyModel.ACTION getNotifyAction() {
        return null;
    }
}
