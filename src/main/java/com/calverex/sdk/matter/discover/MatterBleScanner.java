/*
 * Wraps Android's BluetoothLeScanner for Matter BLE commissioning. startScan filters
 * advertisements by the Matter BTP service-data UUID and forwards each result and failure to the
 * one MatterScanListener set beforehand through setScanCallback. A single inner ScanCallback is
 * created lazily and reused, so stopScan stops the same scan that startScan started.
 * SCAN_FAILED_ALREADY_STARTED triggers one stop-and-restart, while any other failure is forwarded
 * and the scan is stopped.
 */
package com.calverex.sdk.matter.discover;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.matterlib.MatterPermissionUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Matter ble 配网专用的scanner
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public enum MatterBleScanner {
    INSTANCE;

    /**
     * matter over BTP 协议的 uuid
     */
    private static final String CHIP_UUID = "0000FFF6-0000-1000-8000-00805F9B34FB";

    private static final String TAG = "MatterBleScanner";

    /**
     * Cached lazily by getBluetoothAdapter. startScan sets it before any scan starts.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Volatile, and created under mLock with double-checked locking. Once created it is never
     * replaced, so every start and stop uses the same instance.
     */
    private volatile ScanCallback mInnerScanCallback;
    private final Object mLock = new Object();

    /**
     * Allows one restart after SCAN_FAILED_ALREADY_STARTED. Nothing in this class sets it back to
     * true, so later failures of that kind are forwarded instead.
     */
    private volatile boolean retryFlag = true;
    /**
     * Single listener slot. Setting a new listener replaces the old one, and while it is null,
     * results and failures are dropped.
     */
    private MatterScanListener scanCallback;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createNewInnerScanCallback() {
        // The fast path skips the lock once the callback exists. The second null check inside the
        // lock stops two threads from both creating one.
        if (null != mInnerScanCallback) {
            return;
        }
        synchronized (mLock) {
            if (null == mInnerScanCallback) {
                mInnerScanCallback = new ScanCallback() {
                    @Override
                    public void onScanFailed(int errorCode) {
                        super.onScanFailed(errorCode);
                        L.e(TAG, "onScanFailed, errorCode = " + errorCode
                                + ", retryFlag = " + retryFlag);
                        if (errorCode==SCAN_FAILED_ALREADY_STARTED && retryFlag) {
                            retryFlag = false;
                            // Stopping first releases the scan registered with this callback, so
                            // the restart can register it again.
                            stopScan();
                            startScan();
                            return;
                        }
                        if (scanCallback!=null){
                            scanCallback.onScanFailed(errorCode);
                        }
                        // Any other failure is forwarded, then the scan is stopped so the callback
                        // is not left registered.
                        stopScan();
                    }

                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        if (scanCallback != null) {
                            boolean isConnectable = true;
                            // ScanResult.isConnectable exists only from API 26, so older devices
                            // report every result as connectable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                isConnectable = result.isConnectable();
                            }
                            scanCallback.onScanResult(isConnectable, result.getScanRecord(),
                                    result.getDevice());
                        }
                    }
                };
            }
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        // getDefaultAdapter returns null on devices without Bluetooth. startScan's catch then
        // turns the resulting exception into an internal-error failure.
        if (null == mBluetoothAdapter) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    /**
     * 设置蓝牙扫描回调，配合 {@link #startScan()} 使用
     * 不支持多回调
     *
     * @param scanCallback 扫描回调
     */
    public void setScanCallback(MatterScanListener scanCallback) {
        this.scanCallback = scanCallback;
    }

    /**
     * 仅启动 BLE 扫描
     * 仅扫描服务 uuid = FFF6 的服务数据
     * 如果要获取监听的结果，先调用 {@link #setScanCallback(MatterScanListener)}
     */
    public void startScan() {
        try {
            // Without BLUETOOTH_SCAN permission the method returns without scanning and without
            // calling the listener, so callers see neither results nor a failure.
            if (MatterPermissionUtil.isPermissionDenied(ThingBaseSdk.getApplication(), Manifest.permission.BLUETOOTH_SCAN)) {
                L.e(TAG, "stopActivator no connect permission");
                return;
            }
            BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
            // Enabling Bluetooth completes asynchronously, so the scan below may be attempted
            // before the adapter is ready. Any exception there lands in the catch.
            if (!bluetoothAdapter.isEnabled()) {
                L.i(TAG, "BluetoothAdapter isEnabled = " + mBluetoothAdapter.isEnabled());
                // 如果蓝牙是关闭的，就打开
                mBluetoothAdapter.enable();
            }
            L.i(TAG, "start scanning");
            createNewInnerScanCallback();
            /**
             *  Only include results from 0xFFF6 UUID in our scan result.
             *
             *  Although Matter BLE Advertisement uses Short UUID in Service Data, Android API
             *  filters on full 128 bit UUIDs, so we need to use the full length here.
             */
            List<ScanFilter> scanFilters = new ArrayList<>();
            // A null data mask means any service data under that UUID matches.
            scanFilters.add(new ScanFilter.Builder().setServiceData(ParcelUuid.fromString(CHIP_UUID), null).build());

            ScanSettings scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            // Uses the adapter field set above and the shared callback, which stopScan later
            // passes back to the scanner.
            mBluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, mInnerScanCallback);
        } catch (Exception e) {
            L.e(TAG, "startScan fail: ", e);
            // Any exception during setup reaches the listener as SCAN_FAILED_INTERNAL_ERROR.
            if (scanCallback != null) {
                scanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            }
        }
    }

    /**
     * 停止 BLE 扫描
     */
    public void stopScan() {
        try {
            L.i(TAG, "stopBleScan");
            // The callback is only created inside startScan after mBluetoothAdapter is set, so a
            // non-null callback means the adapter field is set too. A null scanner is skipped.
            if (null != mInnerScanCallback) {
                if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(mInnerScanCallback);
                }
            }
        } catch (Exception e) {
            L.w(TAG, "stopBleScan ", e);
        }
    }

    /**
     * Receives each result with its connectability, scan record and device, or the platform's
     * failure code.
     */
    public interface MatterScanListener {
        void onScanResult(boolean isConnectable, ScanRecord scanRecord, BluetoothDevice device);

        void onScanFailed(int errorCode);
    }
}
