/*
 * Keeps one shared scan request with the BLE scanner and passes its lifecycle events and parsed
 * single-mode devices to whichever BlueScanResponse is registered. startScanWith stores the
 * setting and response, sets the request duration from the setting, clears the seen ids and adds
 * the request. stopScan clears the response and ids and removes that same request. Each found
 * device is first checked against the repeat filter, then parsed only when the setting's scan
 * types include SINGLE. startScanWith must run before any device arrives, because the filter and
 * type checks read scanSetting directly.
 */
package com.calverex.sdk.ble.core.scan;

import android.annotation.TargetApi;

import androidx.annotation.Keep;

import com.calverex.sdk.ble.core.BleProtocolInit;
import com.calverex.sdk.ble.core.bean.BLEScanDevBean;
import com.calverex.sdk.ble.utils.BLog;
import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.sdk.bluetooth.BleAdvertisementParser;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
@TargetApi(18)
public final class BleSingleScanner {

    public static final String LOG_TAG = "###BleSingleScanner";

    /**
     * Default duration of 30000 ms, used only until startScanWith replaces it with the setting's
     * timeout.
     */
    public static final int SCAN_DURATION_MS = 15 * 2000;

    public BlueScanResponse scanResponse;
    public LeScanSetting scanSetting;
    public final ScanRequest scanRequest;
    /**
     * Ids of scan records already reported in the current scan, used by the repeat filter;
     * startScanWith and stopScan both empty it.
     */
    public final CopyOnWriteArrayList<String> scannedIds = new CopyOnWriteArrayList<>();

    private BleSingleScanner() {
        scanRequest = new ScanRequest.Builder()
                .setType(FilterTypeEnum.ADD)
                .setDuration(SCAN_DURATION_MS)
                .setTag("BleSingleScanner")
                .setResponse(new LeScanResponse() {

                    @Override
                    public void onScanStart() {
                        BLog.d(LOG_TAG, "onScanStart() called");
                        // Reading the field into a local once means a stopScan that nulls it
                        // between the check and the call cannot cause a null dereference.
                        BlueScanResponse response = scanResponse;
                        if (response != null) {
                            response.onScanStart();
                        }

                    }

                    @Override
                    public void onScanStop() {
                        BLog.i(LOG_TAG, "onScanStop() called");
                        BlueScanResponse response = scanResponse;
                        if (response != null) {
                            // A timeout or error ends with this reason, while a cancel passes
                            // "SCAN_CANCEL", so listeners can tell the two apart.
                            response.onScanStop("SCAN_TIMEOUT_OR_ERROR");
                        }
                    }

                    @Override
                    public void onScanCancel() {
                        BLog.i(LOG_TAG, "onScanCancel() called");
                        BlueScanResponse response = scanResponse;
                        if (response != null) {
                            response.onScanStop("SCAN_CANCEL");
                        }
                    }

                    @Override
                    public void onDeviceFounded(ScanLeBean scanLeBean) {
                        dealWithDevice(scanLeBean);
                    }
                }).build();
    }

    private void dealWithDevice(ScanLeBean scanDeviceBean) {
        // The class lock makes the contains-then-add on scannedIds and the delivery run as one
        // step, so two callbacks with the same record id cannot both pass.
        synchronized (BleSingleScanner.class) {
            if (!deviceNeedDeal(scanDeviceBean)) {
                return;
            }
            boolean containSingleBle = containSingleBle();
            if (containSingleBle) {
                BLEScanDevBean devBean = BleAdvertisementParser.parseSingleBle(scanDeviceBean.name, scanDeviceBean.address,scanDeviceBean.rssi,scanDeviceBean.scanRecord);
                // A result is delivered only when the parser recognised the record and a listener
                // is still registered.
                if (devBean != null && scanResponse != null) {
                    BLog.i(LOG_TAG, "onScanDeviceFound isShare = " + devBean.isShare + ", isBind = " + devBean.isBind + ",uuid = " + devBean.devUuId + ", type ="
                            + devBean.deviceType + ", mac = " + devBean.address);
                    scanResponse.onResult(devBean);
                }
            }
        }
    }

    private boolean deviceNeedDeal(ScanLeBean scanDeviceBean) {
        // With repeat filtering off, every callback passes, including repeats of the same device.
        if (!scanSetting.isRepeatFilter()){
            return true;
        }
        String id = generateSearchResultId(scanDeviceBean.scanRecord);
        // A record with no id is dropped; if record X arrives twice, the first adds its id and the
        // second is rejected.
        if (id == null || scannedIds.contains(id)) {
            return false;
        }
        scannedIds.add(id);
        return true;
    }

    private String generateSearchResultId(byte[] scanData) {
        return (scanData != null ? BleAdvertisementParser.scanRecordId(scanData) : null);
    }


    /**
     * An empty type list returns false, so no device is reported at all.
     */
    private boolean containSingleBle() {
        List<ScanType> typeList = scanSetting.getScanTypeList();
        for (ScanType tp : typeList) {
            if (tp == ScanType.SINGLE) {
                return true;
            }
        }
        return false;
    }


    /*
     * I am a singleton inner instance holder
     */
    public static class SingletonHolder {
        /**
         * Built on the first getInstance call, since the JVM initialises the holder class lazily
         * and only once.
         */
        public static final BleSingleScanner INSTANCE = new BleSingleScanner();
    }

    public static BleSingleScanner getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void startScanWith(LeScanSetting setting, BlueScanResponse resp) {
        this.scanSetting = setting;
        this.scanResponse = resp;
        // The setting's timeout replaces the default duration before the request is added.
        this.scanRequest.setDuration(setting.getTimeout());
        this.scannedIds.clear();
        BLog.d(LOG_TAG, "startScanWith startScanWith: request = " + scanRequest + ", scanType:" + setting.getScanTypeList());
        // The same request object is added here and removed in stopScan, so removal matches this
        // registration.
        ThingBleScanner.newInstance(BleProtocolInit.getInstance().getContext()).addScanRequest(scanRequest);
    }

    public void stopScan() {
        // Clearing the response first means callbacks that arrive after stopping are ignored.
        this.scanResponse = null;
        this.scannedIds.clear();
        BLog.d(LOG_TAG, "stopScan");
        ThingBleScanner.newInstance(BleProtocolInit.getInstance().getContext()).removeScanRequest(scanRequest);
    }
}
