/*
 * Finds a Matter device over BLE and opens its GATT link for pairing, keeping one shared scan
 * callback, timer, GATT handle and retry counter in a single enum instance. getBluetoothDevice
 * registers a listener on MatterBleScanner, filters advertisements by the service data under
 * CHIP_UUID and by discriminator, and hands the first match, a scan failure or a timeout to the
 * caller on the main thread. connect then opens a GATT connection with a callback that forwards
 * events to the CHIP platform's BLE manager, discovers services, requests a 247-byte MTU and
 * resumes the caller, optionally after reading the C3 characteristic. Failures with two specific
 * statuses are retried a bounded number of times, and onDestroy tears everything down.
 */
package com.calverex.sdk.matter.discover;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.RequiresApi;

import chip.platform.BleCallback;

import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.matter.api.MatterConnectCallback;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matterlib.MatterBleScanCallback;
import com.calverex.sdk.matterlib.MatterDiscriminatorUtil;
import com.calverex.sdk.matterlib.MatterPairStatus;
import com.calverex.sdk.matterlib.MatterPermissionUtil;
import com.calverex.sdk.matterlib.MatterPlatformProvider;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@SuppressLint("MissingPermission")
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public enum BluetoothHelper implements BleCallback {
    INSTANCE;

    private final String TAG = "thing_matter BluetoothManager";

    public static final String C3_UUID = "64630238-8772-45F2-B87D-748A83218F04";

    /**
     * Service looked up after MTU negotiation to find the C3 characteristic.
     */
    public static final String THING_CHIP_UUID = "0000FD50-0000-1000-8000-00805F9B34FB";

    /**
     * Characteristic read when resume is true; its read completion resumes the caller instead of
     * being forwarded to the BLE manager.
     */
    public static final String THING_C3_UUID = "00000103-0000-1001-8001-00805f9b07d0";

    /**
     * Service-data key whose payload carries the advertisement version and discriminator during
     * scanning.
     */
    public static final String CHIP_UUID = "0000FFF6-0000-1000-8000-00805F9B34FB";

    /**
     * Used, in milliseconds, when the caller passes a timeout of zero or less.
     */
    private static final long DEFAULT_SCAN_TIMEOUT = 10000;

    /**
     * Passed to onScanError when the timer expires before a matching device is delivered.
     */
    public static final int TIMEOUT_ERROR_CODE = -1;
    private boolean isStop = false;

    /**
     * The one GATT connection this helper owns; openGatt closes any previous one before replacing
     * it, and closeGattService or onNotifyChipConnectionClosed release it.
     */
    private BluetoothGatt bleGatt;
    /**
     * Upper bound on reconnect attempts after a failure status of 0x003e or 133; onDestroy raises
     * retryCount to it so later failures close instead of retrying.
     */
    private static int GATT_CONNECT_RETRY_MAX_COUNT = 3;
    /**
     * Delay in milliseconds before a retry refreshes the cache and reopens the GATT.
     */
    private final long START_GATT_DELAY = 1000;
    /**
     * Pending caller for the current scan. Every path that reports to it reads and clears it on
     * the main thread first, so only one of success, failure or timeout is delivered.
     */
    private MatterBleScanCallback mBluetoothScanCallback;
    /**
     * Set when an MTU request is sent after service discovery and cleared on its first successful
     * onMtuChanged, so only that response drives the resume step.
     */
    private volatile boolean mIsMtuRequesting = false;
    /**
     * At most one timeout timer is live; starting a new one cancels the previous.
     */
    private Timer mTimer;

    /**
     * Reset to 0 by connect and incremented by connectDisconnect for each scheduled retry.
     */
    int retryCount = 0;

    /**
     * Main-thread handler; all caller notifications and retries run through it, and checkRuntime
     * compares against its thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Throws IllegalStateException unless called on the main looper thread; openGatt and
     * refreshGattCache rely on this check.
     */
    private void checkRuntime() {
        if (Thread.currentThread() != mHandler.getLooper().getThread()) {
            throw new IllegalStateException("Thread Context Illegal");
        }
    }

    /**
     * Fetches the scanner's adapter when the enum constant is initialized; the returned value is
     * not kept.
     */
    BluetoothHelper() {
        MatterBleScanner
                .INSTANCE.getBluetoothAdapter();
    }

    /**
     * Start a timeout timer.
     *
     * @param timeout expect timeout time.
     */
    private void startTimeoutTimer(long timeout) {
        // This runs on the Timer's own thread; onScanError is posted to the main thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Stops the scan even if a result was already delivered; in that case the posted
                // runnable finds the callback null and does nothing.
                MatterBleScanner
                        .INSTANCE.stopScan();
                L.i(TAG, "scan timeout");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBluetoothScanCallback != null) {
                            MatterBleScanCallback timedOut = mBluetoothScanCallback;
                            mBluetoothScanCallback = null;
                            timedOut.onScanError(TIMEOUT_ERROR_CODE);
                        }
                    }
                });

            }
        };
        // Cancelling the old Timer discards its pending task, so a rescan never leaves two
        // timeouts queued.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // For example, a timeout of 5000 fires after 5 s, while 0 or -1 falls back to
        // DEFAULT_SCAN_TIMEOUT of 10 s.
        if (timeout > 0) {
            mTimer.schedule(timerTask, timeout);
        } else {
            mTimer.schedule(timerTask, DEFAULT_SCAN_TIMEOUT);
        }
    }

    /**
     * Start scanning for matter ble devices.
     *
     * @param discriminator    filter the device by discriminator of matter protocol
     * @param isShortDiscriminator whether the given discriminator is a short one
     * @param timeout                 If it isn't discovered in a certain time period over the specified timeout, discovering action will be finished and it triggers the callback with the error code.
     * @param callback                  Receives the error code when scanning fails or times out.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getBluetoothDevice(int discriminator,
                                   boolean isShortDiscriminator,
                                   long timeout,
                                   MatterBleScanCallback callback) {
        try {
            // The timer starts before the scan does. If startScan throws inside the scanner, the
            // scanner reports onScanFailed and the caller gets that error code.
            startTimeoutTimer(timeout);
            // Assigned after the timer starts but before scanning begins, so any report posted to
            // the main thread sees this caller.
            mBluetoothScanCallback = callback;
            // The listener replaces any earlier one on the scanner; it ignores non-connectable
            // results and those without suitable service data.
            MatterBleScanner.INSTANCE.setScanCallback(new MatterBleScanner.MatterScanListener() {
                @Override
                public void onScanResult(boolean isConnectable, ScanRecord scanRecord, BluetoothDevice device) {
                    // Results from devices that do not accept connections are ignored.
                    if (!isConnectable) {
                        return;
                    }
                    if (scanRecord == null) {
                        L.d(TAG, "scanRecord is empty.");
                        return;
                    }
                    ParcelUuid parcelUuid = ParcelUuid.fromString(CHIP_UUID); //fetch data from service_data by parcelUuid.
                    byte[] bytes = scanRecord.getServiceData(parcelUuid);
                    if (bytes != null && bytes.length >= 3) {
                        // Byte 0 is the advertisement version; only 0 and 1 are accepted.
                        // Arrays shorter than three bytes are ignored.
                        int version = bytes[0];
                        // Computed before the version check; see getDiscoverDiscriminator for the
                        // 12-bit decoding.
                        int scanDisc = getDiscoverDiscriminator(bytes);
                        if (version != 0 && version != 1) {
                            L.d(TAG, "Scan result not match.");
                            return;
                        }
                        // MatterDiscriminatorUtil decides whether the 12-bit advertised value
                        // matches the requested one, taking isShortDiscriminator into account.
                        if (!MatterDiscriminatorUtil.isMatch(scanDisc, discriminator, isShortDiscriminator)) {
                            L.d(TAG, "Scan result not match.");
                            return;
                        }
                        L.i(TAG, "Scan success ");
                        // Stopping here keeps later advertisements from producing more matches; if
                        // several still get posted, the first to run clears the callback and the
                        // rest do nothing.
                        MatterBleScanner.INSTANCE.stopScan();

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBluetoothScanCallback != null) {
                                    MatterBleScanCallback found = mBluetoothScanCallback;
                                    mBluetoothScanCallback = null;
                                    L.i(TAG, "scan success callback");
                                    // Only the device is filled in on the bean; the decoded
                                    // discriminator is passed alongside it.
                                    ScanLeBean bean = new ScanLeBean();
                                    bean.device = device;
                                    found.onScanResult(bean, scanDisc);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    L.d(TAG, "Scan failed " + errorCode);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBluetoothScanCallback != null) {
                                MatterBleScanCallback failed = mBluetoothScanCallback;
                                mBluetoothScanCallback = null;
                                L.i(TAG, "scan failed callback");
                                failed.onScanError(errorCode);
                            }
                        }
                    });
                }
            });
            // The shared pairing status is set before startScan, so it reads BLE_SCANNING even if
            // the scan then fails.
            MatterPairStatus.currentStatus = MatterPairStatus.BLE_SCANNING;
            L.i(TAG, "[PAIR_MATTER_ ] current status is: " + MatterPairStatus.BLE_SCANNING);
            MatterBleScanner.INSTANCE.startScan();
        } catch (Exception e) {
            // Exceptions are only logged; the caller is not told directly, though a timer started
            // above may still report a timeout.
            L.i(TAG, " bluetooth scan exception " + e.getMessage());
        }
    }

    /**
     * True only when the adapter state is STATE_ON; states such as turning on or turning off count
     * as disabled.
     */
    public boolean isBluetoothEnabled() {
        return MatterBleScanner
                .INSTANCE.getBluetoothAdapter().getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * Destroy Bluetooth.
     */
    public void onDestroy() {
        // Order matters: the timer is cancelled so it cannot post a timeout, retryCount is maxed
        // so a late disconnect schedules no retry, pending handler work such as scan reports and
        // delayed retries is dropped, and only then are the scan stopped and the GATT closed.
        L.i(TAG, "--onDestroy--");
        if (mTimer != null) {
            mTimer.cancel();
        }
        retryCount = GATT_CONNECT_RETRY_MAX_COUNT;
        mHandler.removeCallbacksAndMessages(null);
        MatterBleScanner
                .INSTANCE.stopScan();
        mBluetoothScanCallback = null;
        closeGattService();
    }

    /**
     * Calls the four-argument connectGatt by reflection to request LE transport. If that fails it
     * falls back to the three-argument form with autoConnect false, ignoring isAutoConnect, and
     * returns null if both throw.
     */
    private BluetoothGatt connectGattApi21(Context context, BluetoothDevice bluetoothDevice, boolean isAutoConnect, BluetoothGattCallback gattCallback) {
        BluetoothGatt gatt;
        try {
            Method m = bluetoothDevice.getClass().getMethod("connectGatt",
                    Context.class,
                    boolean.class,
                    BluetoothGattCallback.class,
                    int.class);
            L.w(TAG, "gatt = device.connectGatt(autoConnect = " + isAutoConnect + ", TRANSPORT_LE) (hidden)");
            gatt = (BluetoothGatt) m.invoke(bluetoothDevice, context, isAutoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
            return gatt;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                gatt = bluetoothDevice.connectGatt(context, false, gattCallback);
                return gatt;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Formats with the device's default locale.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Invokes BluetoothGatt's refresh method by reflection to drop the cached service table.
     * Returns false for a null gatt or when any Throwable is raised; must run on the main thread.
     */
    public boolean refreshGattCache(BluetoothGatt gatt) {
        checkRuntime();
        boolean success = false;
        if (gatt != null) {
            try {
                Method refreshMethod = BluetoothGatt.class.getMethod("refresh");
                if (refreshMethod != null) {
                    refreshMethod.setAccessible(true);
                    success = (Boolean) refreshMethod.invoke(gatt);
                }
            } catch (Throwable e) {
                L.i(TAG, e.getMessage());
            }
        }
        L.v(TAG, String.format("refreshDeviceCache return %b", success));
        return success;
    }

    /**
     * Must run on the main thread. A GATT left from an earlier call is closed first so only one
     * connection is owned. From API 26 it asks for LE transport with the 1M or 2M PHY; an
     * exception is printed and leaves bleGatt null.
     */
    public void openGatt(Context context, BluetoothDevice device,
                         BluetoothGattCallback callback) {
        checkRuntime();
        L.v(TAG, format("openGatt for %s", device.getAddress()));
        if (bleGatt != null) {
            L.e(TAG, format("Previous gatt not closed"));
            bleGatt.close();
            bleGatt = null;
        }
        CertifiedUtil.logStep(TAG, "start BLE connect");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bleGatt =
                        device.connectGatt(context, false, callback,
                                BluetoothDevice.TRANSPORT_LE,
                                BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK);
            } else if (isMarshmallow()) {
                bleGatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
            } else if (isHighLollipop()) {
                bleGatt = connectGattApi21(context, device, false, callback);
            } else {
                bleGatt = device.connectGatt(context, false, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isHighLollipop() {
        return true;
    }

    public static boolean isMarshmallow() {
        return true;
    }

    /**
     * Synchronized so two connects do not interleave their GATT setup. Returns without calling the
     * callback when Bluetooth is off or BLUETOOTH_CONNECT is denied. Any exception, including
     * checkRuntime's when called off the main thread, cancels the callback with the current
     * bleGatt.
     */
    public synchronized void connect(Context context, BluetoothDevice device, boolean resumeWithWriteC3, MatterConnectCallback connectCallback) {
        try {
            boolean enable = isBluetoothEnabled();
            if (!enable) {
                L.e(TAG, "[connectDeviceByBle] Bluetooth is not available");
                return;
            }
            if (MatterPermissionUtil.isPermissionDenied(ThingBaseSdk.getApplication(), Manifest.permission.BLUETOOTH_CONNECT)) {
                L.i(TAG, "connectBleDevice no connect permission");
                return;
            }
            // Each new connect gets the full retry budget.
            retryCount = 0;
            BluetoothGattCallback gattCallback = getBluetoothGattCallback(device, resumeWithWriteC3, connectCallback);
            L.i(TAG, "Connecting...is auto connect: " + resumeWithWriteC3);
            int bondStatus = device.getBondState();
            L.i(TAG, "current bond status is :" + bondStatus);
            // Either branch disconnects and closes a previous GATT before the new one opens.
            if (bondStatus == BluetoothDevice.BOND_BONDED || bondStatus == BluetoothDevice.BOND_BONDING) {
                closeGattService();
            } else {
                if (bleGatt != null) {
                    bleGatt.disconnect();
                    bleGatt.close();
                    bleGatt = null;
                }
            }
            MatterPairStatus.currentStatus = MatterPairStatus.BLE_CONNECTING;
            L.i(TAG, "[PAIR_MATTER_ ] current status is: " + MatterPairStatus.BLE_CONNECTING);
            connectGattService(context, device, gattCallback);
        } catch (Exception e) {
            L.i(TAG, "Connect bluetooth gatt service exception " + e.getMessage());
            connectCallback.invokeOnCancellation(bleGatt);
        }
    }

    /**
     * Registers this instance as the BLE manager's BleCallback after opening, so
     * onNotifyChipConnectionClosed can release bleGatt; retries pass through here too.
     */
    private void connectGattService(Context context, BluetoothDevice device, BluetoothGattCallback gattCallback) {
        openGatt(context, device, gattCallback);
        MatterPlatformProvider.getInstance().getChipPlatform(context).
                getBLEManager().
                setBleCallback(INSTANCE);
    }

    /**
     * Reads a little-endian 16-bit value from bytes 1 and 2 and keeps the low 12 bits. For example
     * 0x34 and 0x1F give 0x1F34, masked to 0xF34, which is 3892.
     */
    private int getDiscoverDiscriminator(byte[] bytes) {
        int scanDisc = (bytes[1] & 0xff) | ((bytes[2] & 0xff) << 8);
        scanDisc &= 0xfff;
        return scanDisc;
    }

    /**
     * Builds the GATT callback used to connect to the given BLE device.
     *
     * @param device       : BLE device
     * @param resume       : whether the Thing C3 characteristic is read before resuming the pairing flow.
     * @param callback     : connect callback, resumed once the connection is ready.
     */
    private BluetoothGattCallback getBluetoothGattCallback(BluetoothDevice device, boolean resume, MatterConnectCallback callback) {
        // Every GATT event except the C3 read on the resume path is forwarded to this platform
        // callback, so the CHIP stack sees the whole connection.
        BluetoothGattCallback bleCallback = MatterPlatformProvider.getInstance().getChipPlatform(ThingSmartSdk.getApplication()).getBLEManager().getCallback();
        return new BluetoothGattCallback() {
            // Set once the caller has been resumed, so a later disconnect does not also cancel it.
            private boolean connectResumed = false;

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                L.d(TAG, ".onCharacteristicChanged: " + characteristic.getUuid());
                bleCallback.onCharacteristicChanged(gatt, characteristic);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                L.d(TAG, ".onCharacteristicWrite: " + characteristic.getUuid() + " status: " + status);
                bleCallback.onCharacteristicWrite(gatt, characteristic, status);
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                super.onConnectionStateChange(gatt, status, newState);
                L.i(TAG, gatt.getDevice().getAddress() + " , onConnectionStateChange status = " + status + ", newState= " + newState);
                // Forwarded before local handling, on both success and failure.
                bleCallback.onConnectionStateChange(gatt, status, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    CertifiedUtil.logStep(TAG, "connect success");
                    L.i(TAG, "Discovering Services...");
                    // Discovers services on the GATT server.
                    gatt.discoverServices();
                } else {
                    L.i(TAG, "newState==BluetoothProfile.STATE_CONN");
                    // Evaluated before connectDisconnect increments retryCount, so it matches that
                    // method's decision. For example, with retryCount 2 and status 133 a retry is
                    // scheduled and the caller is not cancelled; at retryCount 3 the GATT is
                    // closed and the caller is cancelled unless already resumed.
                    boolean willRetry = (status == 0x003e || status == 133) && retryCount < GATT_CONNECT_RETRY_MAX_COUNT;
                    connectDisconnect(gatt, status, device, this);
                    if (!willRetry && !connectResumed && callback != null) {
                        callback.invokeOnCancellation(gatt);
                    }
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                L.d(TAG, ".onCharacteristicRead: " + characteristic.getUuid() + " status: " + status);

                // With resume set, the C3 read completes the connect step and is not forwarded;
                // the read's status is not checked.
                if (resume && UUID.fromString(THING_C3_UUID).equals(characteristic.getUuid())) {
                    connectResumed = true;
                    if (callback != null) {
                        callback.resume(gatt);
                    }
                } else {
                    bleCallback.onCharacteristicRead(gatt, characteristic, status);
                }

            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                L.d(TAG, ".onDescriptorRead: " + descriptor.getUuid() + " status: " + status);
                bleCallback.onDescriptorRead(gatt, descriptor, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                L.d(TAG, ".onDescriptorWrite: " + descriptor.getUuid() + " status: " + status);
                bleCallback.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                L.d(TAG, " onMtuChanged: connecting to CHIP device mtu: " + mtu + " status: " + status);
                super.onMtuChanged(gatt, mtu, status);
                CertifiedUtil.logStep(TAG, "onMtuChanged");
                // A failed status, or a change not preceded by our request, returns here without
                // forwarding, leaving the flag as it was.
                if (mIsMtuRequesting && status == BluetoothGatt.GATT_SUCCESS) {
                    mIsMtuRequesting = false;
                    L.i(TAG, "DionMtuChanged..");
                    bleCallback.onMtuChanged(gatt, mtu, status);
                } else {
                    return;
                }
                if (resume) {
                    // If the service or the C3 characteristic is absent, no read is issued, and
                    // the caller is cancelled.
                    BluetoothGattService service = gatt.getService(UUID.fromString(THING_CHIP_UUID));
                    BluetoothGattCharacteristic c3Characteristic = service == null ? null : service.getCharacteristic(
                            UUID.fromString(THING_C3_UUID));
                    if (c3Characteristic != null) {
                        L.i(TAG, "read Characteristic 3 Result " + gatt.readCharacteristic(c3Characteristic));
                    } else if (callback != null) {
                        callback.invokeOnCancellation(gatt);
                    }
                } else {
                    // Without resume the caller proceeds as soon as the MTU is negotiated.
                    connectResumed = true;
                    if (callback != null) {
                        callback.resume(gatt);
                    }
                }
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                L.d(TAG, ".onReadRemoteRssi: " + "-> " + rssi + " status " + status);
                bleCallback.onReadRemoteRssi(gatt, rssi, status);
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                L.d(TAG, ".onReadRemoteRssi: " + "-> " + " status " + status);
                bleCallback.onReliableWriteCompleted(gatt, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                bleCallback.onServicesDiscovered(gatt, status);
                // The MTU request follows discovery; the resume step waits for its response in
                // onMtuChanged.
                if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
                    L.i(TAG, "onServicesDiscovered Services Discovered");
                    mIsMtuRequesting = true;
                    // The negotiated value, which may differ from 247, arrives in onMtuChanged.
                    gatt.requestMtu(247);
                }
            }
        };
    }

    @Override
    public void onCloseBleComplete(int status) {
        L.d(TAG, "onCloseBleComplete");
    }

    /**
     * Called through the BleCallback registered in connectGattService when the CHIP connection
     * ends; closes the GATT without a disconnect call.
     */
    @Override
    public void onNotifyChipConnectionClosed(int status) {
        if (bleGatt != null) {
            bleGatt.close();
            bleGatt = null;
        }
        L.d(TAG, "onNotifyChipConnectionClosed");
    }

    /**
     * Statuses 0x003e and 133 get up to GATT_CONNECT_RETRY_MAX_COUNT delayed reconnects; other
     * statuses, or an exhausted budget, close the GATT at once. A retry reuses the same callback
     * object, so its connectResumed flag carries over.
     */
    private void connectDisconnect(BluetoothGatt gatt, int status, BluetoothDevice device, BluetoothGattCallback callback) {
        if (status == 0x003e || status == 133) {
            if (retryCount < GATT_CONNECT_RETRY_MAX_COUNT) {
                retryCount++;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread via mHandler, which refreshGattCache and
                        // openGatt require.
                        boolean success = refreshGattCache(gatt);
                        L.i(TAG, "refresh Gatt cache" + success);
                        closeGattService();
                        L.i(TAG, "retry GattService connect,count:" + retryCount);
                        connectGattService(ThingSmartSdk.getApplication(), device, callback);
                    }
                }, START_GATT_DELAY);
                return;
            }
        }

        // When a retry is pending, the GATT is closed after the cache refresh and reopened through openGatt.
        closeGattService();
    }

    /**
     * Does nothing when no GATT is held, so it may be called more than once.
     */
    private void closeGattService() {
        if (bleGatt != null) {
            bleGatt.disconnect();
            bleGatt.close();
            bleGatt = null;
        }
    }
}
