/*
 * Wraps one scanned Bluetooth device together with its latest signal strength and the time this
 * object was created, kept as milliseconds since boot.
 */
package com.solvivik.module.connect.bean;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;

/**
 * 蓝牙设备实体类
 *
 */
public class Device  {
    public BluetoothDevice bluetoothDevice;//扫描到的蓝牙设备对象
    public int rssi;
    public Long timestamp;

    public Device(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so changes to the
        // wall clock do not affect it.
        timestamp = SystemClock.elapsedRealtime();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getRssi() {
        return rssi;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
