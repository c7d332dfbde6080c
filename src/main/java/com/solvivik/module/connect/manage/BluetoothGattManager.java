/*
 * Drives Bluetooth LE work: scanning for nearby devices into a BluetoothDeviceManage list, opening
 * GATT connections, and writing Wi-Fi setup and Wi-Fi list commands to one characteristic. Scans
 * are timed by a handler that adds one to scanCount each second, and the scan callback stops
 * scanning once enough ticks have passed. Descriptor and characteristic writes are added to the
 * shared GattUtils request queue and then started with execute. The static notifyEnabled flag lets
 * enableNotify do its setup once until it is reset.
 */
package com.solvivik.module.connect.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solvivik.module.connect.adapter.BluetoothDeviceManage;
import com.solvivik.module.connect.utils.GattUtils;
import com.solvivik.smart.common.Constants;

import java.util.UUID;

public class BluetoothGattManager {

    public static final String TAG = BluetoothGattManager.class.getSimpleName();
    /**
     * connect does not use this callback on its own; a caller has to pass it as the connect
     * argument for these handlers to run.
     */
    public BluetoothGattCallback gattCallback;

    /**
     * Static, so the flag is shared by every BluetoothGattManager; once true, enableNotify returns
     * at once until setNotifyEnabled(false) is called.
     */
    public static boolean notifyEnabled;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothAdapter.LeScanCallback scanCallback;
    public boolean scanning = false;
    public int maxScanCount = 10;//蓝牙搜索 10s
    /**
     * Seconds elapsed in the current scan, counted by handler ticks and compared with maxScanCount
     * in the scan callback.
     */
    public int scanCount = 0;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the manager. Each message adds one to scanCount and reposts itself after 1000 ms, a
     * one-second tick that runs until stopScan removes all messages.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            scanCount++;
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    public Object lock = new Object();

    public BluetoothGattManager(Context context) {
        this.context = context;
        final BluetoothManager mBluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager != null) {
            bluetoothAdapter = mBluetoothManager.getAdapter();

        }
        deviceManage = new BluetoothDeviceManage();
        gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // A failed status closes the connection whatever the new state; a disconnect
                // reported with GATT_SUCCESS matches neither branch and closes nothing.
                boolean error = status != BluetoothGatt.GATT_SUCCESS;
                boolean isConnected = newState == BluetoothProfile.STATE_CONNECTED;

                Log.d(TAG, "onConnectionStateChange error:" + String.valueOf(error) + "; isConnected:" + String.valueOf(isConnected));

                if (!error && isConnected) {
                    // the connection is closed if service discovery cannot be started
                    if (!gatt.discoverServices()) {
                        gatt.close();
                    }
                } else if (error) {
                    gatt.close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                Log.d(TAG, "onServicesDiscovered status:" + status);
                //status==0 外设发现服务成功
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    // After close the BluetoothGatt object cannot be reused, so any further
                    // request needs a new connect.
                    gatt.close();
                }
            }

            // This override and the ones below only call the superclass; characteristic and
            // descriptor results are not acted on here.
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
            }
        };
    }


    public Context context;
    public BluetoothDeviceManage deviceManage;
    public BluetoothDeviceManage.BluetoothDeviceAdapterCallback adapterCallback;
    public final GattUtils.RequestQueue requestQueue = GattUtils.getRequestQueue();

    public boolean isScanning() {
        return scanning;
    }

    public void setAdapterCallback(BluetoothDeviceManage.BluetoothDeviceAdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
        deviceManage.setCallback(adapterCallback);
    }

    /**
     * Uses autoConnect false, a direct connection attempt; the returned BluetoothGatt is what the
     * send and notify methods take, and results arrive on the given callback.
     */
    public BluetoothGatt connect(String address, BluetoothGattCallback gattCallback) {
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice == null) {
            return null;
        }

        return bluetoothDevice.connectGatt(context, false, gattCallback);
    }

    public void runRequestQueue() {
        synchronized (lock) {
            requestQueue.executeNext();
        }

    }

    /**
     * Returns false without a Bluetooth adapter. The device list is emptied before the scan
     * starts; only if startLeScan succeeds does the tick restart from zero, scanning become true
     * and onScanFinished reach the adapter callback.
     */
    public boolean startScan() {
        if (bluetoothAdapter == null) {
            return false;
        }
        if (scanCallback == null) {
            // The lambda is created once and kept, so stopLeScan here and in stopScan receive the
            // same instance that startLeScan was given.
            scanCallback = (device, rssi, scanRecord) -> {
                deviceManage.addOrUpdateDevice(device, rssi, scanRecord);
                // Checked only when a result arrives: with maxScanCount 10, the first device
                // reported after the tenth tick, about 10 s in, ends the scan.
                if (scanCount >= maxScanCount) {
                    bluetoothAdapter.stopLeScan(scanCallback);
                    scanCount = 0;
                    stopScan();
                }
            };
        }

        deviceManage.getDevices().clear();

        boolean result = bluetoothAdapter.startLeScan(scanCallback);
        if (result) {
            // The first tick comes after one second. scanCount is reset here so each scan counts
            // from zero.
            scanCount = 0;
            handler.sendEmptyMessageDelayed(1, 1000);
            scanning = true;
            if (adapterCallback != null) {
                adapterCallback.onScanFinished();
            }
        }
        return result;
    }

    /**
     * Removes every pending tick first, so scanCount stops growing even without an adapter; then
     * stops the LE scan and reports the current device count through onPositionChanged.
     */
    public boolean stopScan() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bluetoothAdapter == null) {
            return false;
        }

        bluetoothAdapter.stopLeScan(scanCallback);
        scanning = false;
        if (adapterCallback != null) {
            adapterCallback.onPositionChanged(deviceManage.getDevices().size());
        }
        return true;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        BluetoothGattManager.notifyEnabled = notifyEnabled;
    }

    /**
     * The flag is set before the characteristic and descriptor lookups, so a failed lookup still
     * makes later calls return early until setNotifyEnabled(false).
     */
    public void enableNotify(BluetoothGatt gatt) {
        if (notifyEnabled) {
            return;
        }
        notifyEnabled = true;
        final UUID serviceUuid = Constants.DEVICE_INFO_SERVICE_UUID;
        final UUID characteristicUuid = Constants.CUSTOM_SERVICE_UUID;
        final BluetoothGattCharacteristic bluetoothGattCharacteristic = GattUtils.getCharacteristic(gatt, serviceUuid, characteristicUuid);

        if (bluetoothGattCharacteristic == null) {
            Log.d(TAG, "BluetoothGattManager notify get characteristic failed.");
            return;
        }

        final BluetoothGattDescriptor descriptor = GattUtils.getDescriptor(gatt, serviceUuid, characteristicUuid,
                Constants.CLIENT_CONFIG_DESCRIPTOR_UUID);
        if (descriptor != null) {
            // Local notification is switched on first; then a disable value and an enable value
            // for the client configuration descriptor are queued in that order and the queue is
            // started.
            gatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);

            BluetoothGattDescriptor bluetoothGattDescriptor = new BluetoothGattDescriptor(descriptor.getUuid(), descriptor.getPermissions());

            byte[] disableValue = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            descriptor.setValue(disableValue);
            requestQueue.addWriteDescriptor(gatt, descriptor, disableValue);

            byte[] enableValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            descriptor.setValue(enableValue);
            requestQueue.addWriteDescriptor(gatt, descriptor, enableValue);
            requestQueue.execute();
        }
    }

    /**
     * 配网
     *
     * @param gatt
     * @param ssid
     * @param password
     */
    public void sendWifiSetup(BluetoothGatt gatt, String ssid, String password) {
        sendCmdWifiSetup(gatt, ssid, password, null);
    }

    public final void sendCmdWifiSetup(BluetoothGatt gatt, String ssid, String password, String name) {
        BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt,
                Constants.DEVICE_INFO_SERVICE_UUID, Constants.CUSTOM_SERVICE_UUID);
        if (characteristic == null) {
            Log.d(TAG, "sendCmdWifiSetup get characteristic failed.");
            return;
        }

        // command layout: start byte, 12-byte command, 32-byte ssid, 32-byte password, end byte
        byte[] cmd = new byte[12 + 1 + 32 + 32 + 1];
        // 78-byte frame: index 0 holds 1, indices 1-12 the zero-padded "wifisetup" text, 13-44 the
        // SSID, 45-76 the password and 77 the end byte 4.
        cmd[0] = 1;
        int nameLen = 12;
        int index = 1;
        for (int i = 0; i < nameLen; i++, index++) {
            if (i < "wifisetup".getBytes().length) {
                cmd[index] = "wifisetup".getBytes()[i];
            } else {
                cmd[index] = 0;
            }
        }

        nameLen = 32;
        // getBytes uses the platform default charset, UTF-8 on Android; bytes past 32 are dropped
        // and shorter values are zero-padded, so a 40-byte SSID keeps only its first 32 bytes.
        for (int i = 0; i < nameLen; i++, index++) {
            if (i < ssid.getBytes().length) {
                cmd[index] = ssid.getBytes()[i];
            } else {
                cmd[index] = 0;
            }
        }

        nameLen = 32;
        // passwordStart (45) and the index after the loop (77) bound the range masked in the log
        // below.
        int passwordStart = index;
        for (int i = 0; i < nameLen; i++, index++) {
            if (i < password.getBytes().length) {
                cmd[index] = password.getBytes()[i];
            } else {
                cmd[index] = 0;
            }
        }
        cmd[index] = 4;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        for (int i = 0; i < cmd.length; i++) {
            // the password bytes are masked in the log
            if (i >= passwordStart && i < index) {
                stringBuilder.append("*").append(",");
            } else {
                stringBuilder.append(cmd[i]).append(",");
            }
        }
        stringBuilder.append("}");
        Log.d(TAG, "sendCmdWifiSetup:\"" + stringBuilder.toString() + "\"");

        // The frame is stored as the characteristic value before the write is queued and the queue
        // is started.
        characteristic.setValue(cmd);
        requestQueue.addWriteCharacteristic(gatt, characteristic);
        requestQueue.execute();
    }

    public void sendWifiListCommand(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt,
                Constants.DEVICE_INFO_SERVICE_UUID, Constants.CUSTOM_SERVICE_UUID);
        if (characteristic == null) {
            Log.d(TAG, "sendWifiListCommand get characteristic failed.");
            return;
        }

        // Same framing as the Wi-Fi setup command with no payload: 14 bytes, 1 at index 0, the
        // zero-padded "wifilists" text at 1-12 and the end byte 4 at 13.
        byte[] customCommandBytes = new byte[12 + 1 + 1];
        customCommandBytes[0] = 1;
        int nameLen = 12;
        int index = 1;
        for (int i = 0; i < nameLen; i++, index++) {
            if (i < "wifilists".getBytes().length) {
                customCommandBytes[index] = "wifilists".getBytes()[i];
            } else {
                customCommandBytes[index] = 0;
            }
        }
        customCommandBytes[index] = 4;

        characteristic.setValue(customCommandBytes);
        requestQueue.addWriteCharacteristic(gatt, characteristic);
        requestQueue.execute();
    }

}
