/*
 * Holds the scanned devices shown in a list and merges repeat sightings by address. A known device
 * gets its device object and signal strength updated in place, with no callback. A new device is
 * kept only if its name starts with a fixed prefix; it is then appended and reported to the
 * callback with its index, so an adapter can insert one row.
 */
package com.solvivik.module.connect.adapter;

import android.bluetooth.BluetoothDevice;

import com.solvivik.module.connect.bean.Device;

import java.util.ArrayList;

/**
 * 蓝牙设备管理类
 * @constructor Create empty Bluetooth device manage
 */
public class BluetoothDeviceManage {

    /**
     * May stay null; inserts then still happen but are not reported.
     */
    public BluetoothDeviceAdapterCallback callback;
    public ArrayList<Device> devices = new ArrayList<>();

    public BluetoothDeviceAdapterCallback getCallback() {
        return callback;
    }

    public ArrayList<Device> getDevices() {
        return devices;
    }

    /**
     * 新增或者更新Device对象
     * @param bluetoothDevice 扫描到的蓝牙设备对象
     * @param rssi 蓝牙信号强度
     * @param scanRecord 扫描的数据
     */
    public void addOrUpdateDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        boolean isContainThisDevice = false;
        // Matching is by address, so the timestamp from the first sighting survives later updates.
        for (Device dev : devices) {
            if (dev.getBluetoothDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                isContainThisDevice = true;
                dev.setBluetoothDevice(bluetoothDevice);
                dev.setRssi(rssi);
                break;
            }
        }

        if (!isContainThisDevice) {
            //过滤设备
            if (bluetoothDevice == null || bluetoothDevice.getName() == null || (!bluetoothDevice.getName().startsWith("RockChip") && !bluetoothDevice.getName().startsWith("Rockchip") && !bluetoothDevice.getName().startsWith("ROCKCHIP"))) {
                return;//只限制RockChip设备
            }
            Device leDevice = new Device(bluetoothDevice, rssi);
            devices.add(leDevice);
            if (callback != null) {
                // The new entry sits at the end, so adding to a list of 3 reports position 3.
                callback.onDeviceInserted(leDevice, devices.size() - 1);
            }
        }
    }

    public void setCallback(BluetoothDeviceAdapterCallback callback) {
        this.callback = callback;
    }

    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }

    public interface BluetoothDeviceAdapterCallback {
        void onDeviceInserted(Device device,int position);

        void onPositionChanged(int position);

        void onScanFinished();
    }
}
