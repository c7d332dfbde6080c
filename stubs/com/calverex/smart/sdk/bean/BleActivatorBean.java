// Stand-in for the smart-home cloud SDK (com.calverex): what a single-BLE pairing needs
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.Map;

public class BleActivatorBean {
    public ScanDeviceBean scanDeviceBean;
    public long homeId, timeout;
    public String address, productId, uuid;
    public int deviceType;
    public boolean isShare;
    public Map<String, Object> extendsData;

    public BleActivatorBean(ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; }

    public void setExtendsData(Map<String, Object> extendsData) { this.extendsData = extendsData; }
}
