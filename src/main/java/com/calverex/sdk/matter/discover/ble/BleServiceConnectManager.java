/*
 * Connects to a BLE device through BluetoothHelper, registers the GATT with the CHIP BLE manager
 * to get a connection id, and reports one result to the registered IDiscoveryServiceListener. The
 * auto-scan path also reads a stored characteristic value, parses UUID info from it, and fetches
 * pair info through MatterPairInfoBusiness. It then writes the passcode into the caller's
 * SetupPayload before reporting success. Every report path clears the listener, so
 * registerConnectServiceListener must be called before each connect. mConnectionId keeps the
 * latest CHIP connection id so that releaseConnectResource can close it.
 */
package com.calverex.sdk.matter.discover.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONArray;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.api.MatterConnectCallback;
import com.calverex.sdk.matter.discover.BluetoothHelper;
import com.calverex.sdk.matter.discover.ble.bean.ThingMatterLeBean;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matter.util.uuid.ThingMatterUUIDParser;
import com.calverex.sdk.matterlib.MatterPairInfoBusiness;
import com.calverex.sdk.matterlib.MatterPlatformManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;
import com.calverex.smart.sdk.bean.UuidInfo;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public enum BleServiceConnectManager {
    INSTANCE;

    private static final String TAG = "thing_matter ThingMatterConnect";

    /**
     * Single-shot: set to null after the first success or error, so any later callback for the
     * same attempt is silently dropped.
     */
    private IDiscoveryServiceListener discoveryServiceListener;

    /**
     * Success requires a parsed uuid and a non-empty passcode from getPairInfo; a missing uuid or
     * passcode reports error 3014, and a getPairInfo failure passes its own code through.
     */
    public void dealWithAutoScanResult(final ScanLeBean scanLeBean, final SetupPayload setupPayload) {
        // One flag per connect attempt, so only the first resume call for that attempt does any
        // work.
        final AtomicBoolean resumed = new AtomicBoolean(false);
        final BluetoothDevice bluetoothDevice = scanLeBean.device;
        BluetoothHelper.INSTANCE.connect(ThingSmartSdk.getApplication(), bluetoothDevice, true, new MatterConnectCallback() {
            @Override
            public void invokeOnCancellation(BluetoothGatt bluetoothGatt) {
                    if (discoveryServiceListener != null) {
                        discoveryServiceListener.onError("3036","BluetoothGatt invoke on cancellation");
                        discoveryServiceListener = null;
                    }
            }

            @Override
            public void resume(BluetoothGatt bluetoothGatt) {
                L.i(TAG, "[dealWithAutoScanResult ] Bluetooth device connect success");

                if (!resumed.get()) {
                    resumed.set(true);

                    // Also stores the id in mConnectionId, so it can be released even if the steps
                    // below end in an error.
                    int bleConnectionId = getBleConnectionId(bluetoothGatt);
                    // An id other than 1 is only logged; the flow continues with whatever id was
                    // returned.
                    if (bleConnectionId != 1 ) {
                        L.w(TAG, "**bleConnectionId** " + bleConnectionId);

                    }
                    CertifiedUtil.printLog(TAG, "【AutoDiscover active】 BLE connect success");
                    DiscoveryResult.BleDiscoveryResult bleDiscoveryResult = new DiscoveryResult.BleDiscoveryResult(bleConnectionId);
                    // Default used when the service, characteristic or value is missing, or when
                    // parsing throws; the uuid check below then decides.
                    UuidInfo uuidInfo = new UuidInfo();

                    //读取c3
                    BluetoothGattService service = bluetoothGatt.getService(UUID.fromString("0000FD50-0000-1000-8000-00805F9B34FB"));
                    if (service != null) {
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("00000103-0000-1001-8001-00805f9b07d0"));
                        if (characteristic != null) {
                            // getValue returns the locally stored value of the characteristic; no
                            // read request is issued here, and an empty array skips parsing.
                            byte[] value = characteristic.getValue();
                            if (value != null) {
                                L.i(TAG, "【autoConnect】start read characteristic C3");
                                if (value.length > 0) {
                                    String c3Value = new String(value);
                                    L.i(TAG, "【autoConnect】c3 value is: " + c3Value);
                                    try {
                                        // Any Throwable from parsing is caught, so the flow
                                        // continues with the default UuidInfo.
                                        uuidInfo = ThingMatterUUIDParser.INSTANCE.parseUuidInfo(c3Value);
                                    } catch (Throwable e) {
                                        L.e(TAG,"parse thing uuid error：", e);
                                    }
                                }
                            } else {
                                L.e(TAG, "【autoConnect】c3 value is null");
                            }
                        } else {
                            L.e(TAG, "【autoConnect】c3 value is null");
                        }
                    }

                    boolean needGetBytesWeb;
                    //para check
                    if (uuidInfo == null || TextUtils.isEmpty(uuidInfo.uuid)) {
                        needGetBytesWeb = true;
                    } else {
                        needGetBytesWeb = false;
                        bleDiscoveryResult.uuidInfo = uuidInfo;
                        MatterPairInfoBusiness pairInfoBusiness = new MatterPairInfoBusiness();
                        Map map = new HashMap();
                        map.put("uuid", uuidInfo.uuid);
                        // Assumes parseObject is a ThingMatterLeBean; when it is null, only the
                        // uuid is sent.
                        ThingMatterLeBean bleBean = (ThingMatterLeBean) scanLeBean.parseObject;
                        if (bleBean != null) {
                            // THREAD devices send only the uuid. Every other type adds counter and
                            // encryptedStr, giving a one-element array such as [{uuid, counter,
                            // encryptedStr}].
                            if (bleBean.getDeviceType() != MatterDeviceTypeEnum.THREAD) {
                                L.d(TAG, "The sub thread device not use encryptedStr");
                                map.put("counter", uuidInfo.counter);
                                map.put("encryptedStr", uuidInfo.encryptedData);
                            }
                        }

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(map);

                        String extraInfoUrlJson = jsonArray.toJSONString();

                        // The callback is asynchronous, so the success or error may be reported
                        // after resume has already returned.
                        pairInfoBusiness.getPairInfo(extraInfoUrlJson, new IThingDataCallback<ThingMatterPairInfoBean>() {
                            @Override
                            public void onSuccess(ThingMatterPairInfoBean result) {

                                if (TextUtils.isEmpty(result.passcode)) {
                                    if (discoveryServiceListener != null) {
                                        L.w(TAG, String.format("passcode is empty,status: %d .", result.status));
                                        discoveryServiceListener.onError("3014","passcode does not exist");
                                        discoveryServiceListener = null;
                                    }
                                } else {
                                    // The passcode must be decimal digits, or Long.parseLong
                                    // throws NumberFormatException before the listener is told
                                    // anything.
                                    setupPayload.setupPinCode = Long.parseLong(result.passcode);
                                    if (discoveryServiceListener != null) {
                                        // The pin is written into the caller's SetupPayload first,
                                        // so the listener can use that payload as soon as
                                        // onServiceConnected fires.
                                        discoveryServiceListener.onServiceConnected(bleDiscoveryResult);
                                        discoveryServiceListener = null;
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                if (discoveryServiceListener != null) {
                                    discoveryServiceListener.onError(errorCode, errorMessage);
                                    discoveryServiceListener = null;
                                }
                            }
                        });
                    }

                    // Set to true only when no uuid was obtained; in that case nothing was sent to
                    // getPairInfo.
                    if (needGetBytesWeb) {
                        L.w(TAG, String.format("Unable to obtain Thing private service information"));
                        if (discoveryServiceListener != null) {
                            discoveryServiceListener.onError("3014","passcode does not exist");
                            discoveryServiceListener = null;
                        }
                    }

                }
            }
        });
    }

    /**
     * Latest id from addConnection, overwritten on every connect; 0 means there is nothing to
     * close.
     */
    private int mConnectionId = 0;

    private int getBleConnectionId(BluetoothGatt bluetoothGatt) {
        // The assignment both stores the id and returns it.
        return mConnectionId
                = MatterPlatformManager.getInstance().getChipPlatform(ThingSmartSdk.getApplication()).
                getBLEManager().addConnection(bluetoothGatt);
    }

    private int getConnection() {
        return this.mConnectionId;
    }

    /**
     * Manual path: no characteristic read and no pair-info request. It reports success with an
     * empty UuidInfo right after the first resume.
     */
    public void dealWithScanResult(final BluetoothDevice bluetoothDevice) {
        final AtomicBoolean resumed = new AtomicBoolean(false);
        BluetoothHelper.INSTANCE.connect(ThingSmartSdk.getApplication(), bluetoothDevice, false, new MatterConnectCallback() {
            @Override
            public void invokeOnCancellation(BluetoothGatt bluetoothGatt) {
                    if (discoveryServiceListener != null) {
                        discoveryServiceListener.onError("3036","BluetoothGatt invoke on cancellation");
                        discoveryServiceListener = null;
                    }
            }

            @Override
            public void resume(BluetoothGatt bluetoothGatt) {
                L.i(TAG, "[dealWithScanResult ] Bluetooth device connect success");

                if (!resumed.get()) {
                    resumed.set(true);
                    int bleConnectionId = getBleConnectionId(bluetoothGatt);
                    if (bleConnectionId != 1 ) {
                        L.w(TAG, "**bleConnectionId** " + bleConnectionId);

                    }
                    CertifiedUtil.printLog(TAG,"BLE connect success");

                    DiscoveryResult.BleDiscoveryResult discoveryResult = new DiscoveryResult.BleDiscoveryResult(bleConnectionId);
                    discoveryResult.uuidInfo= new UuidInfo();
                    if (discoveryServiceListener != null) {
                        discoveryServiceListener.onServiceConnected(discoveryResult);
                        discoveryServiceListener = null;
                    }

                }
            }
        });
    }

    /**
     * Replaces any earlier listener. It must be set before each connect, because each report
     * clears it.
     */
    public void registerConnectServiceListener(IDiscoveryServiceListener bleConnectListener) {
        this.discoveryServiceListener = bleConnectListener;
    }

    /**
     * A non-zero id closes that CHIP connection and returns without BluetoothHelper.onDestroy().
     * mConnectionId is reset to 0 after closing, so a later release without a new connection
     * calls BluetoothHelper.onDestroy().
     */
    public void releaseConnectResource() {
        int connectionId = getConnection();
        if (connectionId != 0) {
            L.i(TAG, "releaseConnectResource: connectionId" + connectionId);
            MatterPlatformManager.getInstance().getChipPlatform(ThingSmartSdk.getApplication()).
                    getBLEManager().onCloseConnection(connectionId);
            mConnectionId = 0;
            return;
        }
        BluetoothHelper.INSTANCE.onDestroy();
    }

}
