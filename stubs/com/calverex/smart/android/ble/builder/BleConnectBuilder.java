// Stand-in for the smart-home cloud SDK (com.calverex): what to connect to over Bluetooth LE
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;

    public BleConnectBuilder setDevId(String devId) { this.devId = devId; return this; }
    public String getDevId() { return devId; }
}
