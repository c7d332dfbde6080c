// Stand-in for the smart-home cloud SDK (com.calverex): Bluetooth LE manager (no radio here: connections are only recorded)
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.builder.BleConnectBuilder;

import java.util.List;

public interface IThingBleManager {
    void connectBleDevice(List<BleConnectBuilder> builders);
}
