// Stand-in for the smart-home BLE SDK (com.calverex.smart.android.ble.api): the classic Bluetooth devices connected to the phone
package com.calverex.smart.android.ble.api;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BluetoothDevicesCallback {
    void onResult(List<BluetoothDevice> devices);
}
