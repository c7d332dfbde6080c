/*
 * Provisions a Bluetooth LE device with the phone's current Wi-Fi network. initBluetoothManager
 * creates the BluetoothGattManager, starts a scan and registers this view model as its adapter
 * callback, so each found device is posted to deviceLiveData. connectDevice stops any scan and
 * opens a GATT connection whose events all go to gattCallback. Once connected, the callback sends
 * the SSID and its stored password, requests a larger MTU and watches notifications for a one-byte
 * result; success posts true to connectResult and disconnects. The manager, bluetoothGatt and
 * mtuSize are shared by these methods and the callback, and onCleared ends the scan and the
 * connection.
 */
package com.solvivik.module.connect.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONException;
import com.calverex.smart.android.device.utils.WiFiUtil;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.adapter.BluetoothDeviceManage;
import com.solvivik.module.connect.bean.Device;
import com.solvivik.module.connect.manage.BluetoothGattManager;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.UnsupportedEncodingException;

public class ConnectViewModel extends BaseViewModel implements BluetoothDeviceManage.BluetoothDeviceAdapterCallback {

    /**
     * Receives each device the scan adapter reports; postValue lets the adapter call in from any
     * thread.
     */
    public MutableLiveData<Device> deviceLiveData = new MutableLiveData<>();
    public BluetoothGattManager bluetoothGattManager;
    public BluetoothGatt bluetoothGatt;
    /**
     * Notification payload size in bytes; it stays 20 until onMtuChanged replaces it, so a granted
     * MTU of 137 gives 134.
     */
    public int mtuSize = 20;
    /**
     * Receives true when a single-byte success packet arrives in handleCharacteristicValue.
     */
    public MutableLiveData<Boolean> connectResult = new MutableLiveData<>();

    public ConnectViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onDeviceInserted(Device device, int size) {
        deviceLiveData.postValue(device);
    }

    @Override
    public void onPositionChanged(int position) {
        // Position 0 is the only case handled, and it shows the thing_search_timeout_no_device
        // toast.
        if (position == 0) {
            showToastShort(getString(R.string.thing_search_timeout_no_device));
        }
    }

    @Override
    public void onScanFinished() {

    }

    public MutableLiveData<Device> getDeviceLiveData() {
        return deviceLiveData;
    }

    /**
     * Requires initBluetoothManager to have run, because bluetoothGattManager is dereferenced
     * here. The scan is stopped first, then the connection is opened by MAC address, and the
     * returned gatt is kept in bluetoothGatt, which the callback later uses for notify setup, the
     * Wi-Fi write and the final disconnect.
     */
    public void connectDevice(Device device) {
        if (bluetoothGattManager.isScanning()) {
            bluetoothGattManager.stopScan();
        }
        String macAddr = device.getBluetoothDevice().getAddress();
        bluetoothGatt = bluetoothGattManager.connect(macAddr, gattCallback);
    }

    public MutableLiveData<Boolean> getConnectResultLiveData() {
        return connectResult;
    }

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Collects the text of multi-byte notification packets across calls; it belongs to this
        // callback instance, so it spans every connection made with gattCallback.
        public StringBuilder receivedData = new StringBuilder();

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Setup runs only when the status is GATT_SUCCESS and the new state is connected; any
            // other combination, a normal disconnect included, falls through to close.
            boolean isOk = status == BluetoothGatt.GATT_SUCCESS;
            boolean isConnected = newState == BluetoothProfile.STATE_CONNECTED;
            if (isOk && isConnected) {
                LgUtil.logVerbose("onConnectionStateChange isOk:" + isOk + "; isConnected:" + isConnected);
                // From here isOk reflects whether service discovery could be started; if it is
                // false, the notify and Wi-Fi requests below are still issued and the gatt is then
                // closed.
                isOk = gatt.discoverServices();
                bluetoothGattManager.enableNotify(bluetoothGatt);
                String ssid = getSsid();
                // The password is read from SharedPreferenceUtil using the SSID itself as the key.
                bluetoothGattManager.sendWifiSetup(bluetoothGatt, ssid, SharedPreferenceUtil.getInstance().getString(ssid, ""));
            }
            if (isOk && isConnected) {
                return;
            }
            gatt.close();
        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LgUtil.logVerbose("onServicesDiscovered status:" + status);
            // A failed discovery closes the connection; on success the manager's notify flag is
            // set to false and an MTU of 137 is requested, and the outcome arrives in
            // onMtuChanged.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
                return;
            }
            bluetoothGattManager.setNotifyEnabled(false);
            gatt.requestMtu(137);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LgUtil.logVerbose("onMtuChanged mtu:" + mtu + "; status:" + status);
            // usable payload is the MTU minus the 3-byte ATT header
            mtuSize = mtu - 3;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            super.onCharacteristicChanged(gatt, bluetoothGattCharacteristic);
            // The two checked exceptions are caught here because the overridden callback cannot
            // declare them.
            try {
                handleCharacteristicValue(gatt, bluetoothGattCharacteristic);
            } catch (JSONException | UnsupportedEncodingException e) {
            }
        }

        public final void handleCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) throws JSONException, UnsupportedEncodingException {
            // The value is read as a string from offset 0 and re-encoded to UTF-8 so that its
            // first and last bytes can be tested.
            String json = characteristic.getStringValue(0);
            byte[] bytes = json.getBytes("utf-8");
            boolean endFlagStart = bytes[0] == 1;
            boolean endFlagEnd = bytes[bytes.length - 1] == 4;
            // A packet that starts with byte 1 and ends with byte 4 is dropped; a lone byte 1 is
            // not, since its last byte is also 1.
            if (endFlagStart && endFlagEnd) {
                return;
            }
            // Every packet longer than one byte that was not dropped above is appended to
            // receivedData as text, and the method returns without further action.
            if (bytes.length != 1) {
                receivedData.append(json);
                LgUtil.logVerbose("handleCharacteristicChanged mtu:"+mtuSize+"; bytes:"+json.getBytes("utf-8").length);
                return;
            }
            // a single-byte packet carries the provisioning result
            if (bytes[0] == 1) {
                // Byte 1 is success: observers of connectResult get true, the manager is told
                // through changeDataSuccess, and the connection is disconnected. Byte 2 only shows
                // the failure toast and keeps the connection open, and any other single byte does
                // nothing.
                showToastShort(getString(R.string.config_add_success));
                connectResult.postValue(true);
                TuyaApiManager.getInstance().changeDataSuccess();
                bluetoothGatt.disconnect();
            } else if (bytes[0] == 2) {
                showToastShort(getString(R.string.config_add_fail));
            }
        }

        public final void handleDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor bluetoothGattDescriptor) {

        }


        public final void handleCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic blegatt) {
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // The four completion callbacks share one pattern: the handler runs only on
            // GATT_SUCCESS, its exceptions are caught, and runRequestQueue is invoked after every
            // completed operation, failed or not.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleCharacteristicRead(gatt, characteristic);
                } catch (Exception e) {
                    LgUtil.logVerbose(Log.getStackTraceString(e));
                }
            }
            bluetoothGattManager.runRequestQueue();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleCharacteristicWrite(gatt, characteristic);
                } catch (Exception e) {
                }
            }
            bluetoothGattManager.runRequestQueue();
        }

        public final void handleCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) throws JSONException, UnsupportedEncodingException {

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleDescriptorRead(gatt, descriptor);
                } catch (Exception e) {
                }
            }
            bluetoothGattManager.runRequestQueue();
        }

        public final void handleDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor blegatt, int status) {
            super.onDescriptorWrite(gatt, blegatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleDescriptorWrite(gatt, blegatt);
                } catch (Exception e) {
                }
            }
            bluetoothGattManager.runRequestQueue();

        }
    };

    /**
     * Asks for confirmation before leaving; confirming finishes the given activity, and cancelling
     * leaves it open.
     */
    public void showExitDialog(AppCompatActivity activity) {
        DialogUtil.showSimpleConfirmDialog(activity, activity.getResources().getString(R.string.tip)
                , activity.getResources().getString(R.string.exit_connecting_tip), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Creates the manager on the application context and starts scanning before registering this
     * object as the adapter callback. It must run before connectDevice.
     */
    public void initBluetoothManager() {
        bluetoothGattManager = new BluetoothGattManager(getApplication());
        bluetoothGattManager.startScan();
        bluetoothGattManager.setAdapterCallback(this);
    }

    public void releaseBluetoothManager() {
        // The null check lets onCleared run when initBluetoothManager never did. Scanning is
        // stopped and any open gatt connection is disconnected and closed here.
        if (bluetoothGattManager != null) {
            bluetoothGattManager.stopScan();
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Runs when the owning scope is destroyed, so scanning and any open connection end along with
     * the screen.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        releaseBluetoothManager();
    }

    /**
     * The missing-permission lint check is suppressed, so the needed permission must already be
     * granted before this runs. The SSID comes from WiFiUtil reading the application-level
     * WifiManager.
     */
    @SuppressLint("MissingPermission")
    public String getSsid() {
        WifiManager wifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return WiFiUtil.getSSID(wifiManager);
    }
}
