// Stand-in for the smart-home cloud SDK (com.calverex): Matter (CHIP) platform: the native stack, here only its BLE connection table
package com.calverex.sdk.matterlib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import chip.platform.BleCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChipPlatform {
    private final BleManager bleManager = new BleManager();

    public BleManager getBLEManager() { return bleManager; }

    public static class BleManager {
        private final Map<Integer, BluetoothGatt> connections = new ConcurrentHashMap<>();
        private final BluetoothGattCallback callback = new BluetoothGattCallback() {};
        private BleCallback bleCallback;
        private int nextId = 1;

        public BluetoothGattCallback getCallback() { return callback; }

        public void setBleCallback(BleCallback bleCallback) { this.bleCallback = bleCallback; }

        /** Registers the GATT connection with the stack and returns its id (from 1). */
        public synchronized int addConnection(BluetoothGatt gatt) {
            int id = nextId++;
            connections.put(id, gatt);
            return id;
        }

        public void onCloseConnection(int connectionId) {
            if (connections.remove(connectionId) != null && bleCallback != null) bleCallback.onNotifyChipConnectionClosed(0);
        }
    }
}
