/*
 * Registers a Bluetooth scan with BleScanManager and turns its results into device discovery
 * events for a listener. startBlueScan stores the listener, device type and scan types, then
 * registers one shared response using a setting built from them. For each result with an unseen
 * id, that response runs PlugPlayDeviceInfoHelper discovery, filters the returned data and reports
 * accepted devices through onDeviceDiscovered. Results for ids that were already accepted send
 * their stored data through onDiscoveryUpdated instead. scanDevices and discoveredDevices record
 * accepted devices by id, and stopBlueScan unregisters the response and clears the lists.
 */
package unnamed;

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class BlueScanManager {

    public ActivatorDeviceBusiness business;
    public BleScanResponse scanResponse;
    public List<ScanDeviceBean> scanDevices;
    public List<ScanType> scanTypes;
    public Map<String, ThingDiscoverDeviceData> discoveredDevices;
    public DiscoverDeviceListener scanCallback;

    public String deviceType;

    public BlueScanManager() {
        business = new ActivatorDeviceBusiness();
        // The same response instance is passed to addScanResponse and removeScanResponse, so this
        // field must keep that instance between start and stop.
        scanResponse = new BleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean scanDeviceBean) {
                // Only ids not yet accepted go through discovery, and the discovery callback
                // decides whether the device is kept.
                if (!containsScanDevice(scanDeviceBean)) {
                    PlugPlayDeviceInfoHelper.INSTANCE.startPlugPlayDiscovery(scanDeviceBean, BlueScanManager.this.deviceType,
                            discoveredData -> handleScanResult(scanDeviceBean, discoveredData));
                    return;
                }
                // Devices already found only refresh their discovery data
                ThingDiscoverDeviceData data = (ThingDiscoverDeviceData) discoveredDevices.get(scanDeviceBean.getId());
                // If no stored data is found, only a warning is logged and the listener gets no
                // update.
                if (data != null) {
                    scanCallback.onDiscoveryUpdated(data);
                } else {
                    ThingActivatorLogKt.logw("device data is null for " + scanDeviceBean.getId(), "BlueScanManager");
                }
            }

            // Returns null as the Unit result because the lambda caller needs only the side
            // effects. Devices of a Bluetooth activation type that lack auth are dropped with a
            // warning, and so are app-excluded devices.
            public final Unit handleScanResult(ScanDeviceBean scanDeviceBean, ThingDiscoverDeviceData discoveredData) {
                if (!discoveredData.getWhetherHasAuth() && isBlueActiveDevice(discoveredData)) {
                    ThingActivatorLogKt.logw(discoveredData.getDeviceName() + "::" + discoveredData.getUniqueId() + "  not whetherHasAuth !!!", "BlueScanManager");
                    return null;
                } else if (discoveredData.isAppExcludedDevice()) {
                    ThingActivatorLogKt.logw(discoveredData.getDeviceName() + "::" + discoveredData.getUniqueId() + "  isAppExcludedDevice !!!", "BlueScanManager");
                    return null;
                } else if (containsScanDevice(scanDeviceBean)) {
                    return null;
                } else {
                    // Both collections are filled together so that a later result for this id
                    // finds its data in onResult.
                    scanDevices.add(scanDeviceBean);
                    discoveredDevices.put(scanDeviceBean.getId(), discoveredData);
                    scanCallback.onDeviceDiscovered(discoveredData);
                    return null;
                }
            }

        };
        scanDevices = new ArrayList();
        scanTypes = new ArrayList();
        discoveredDevices = new HashMap();
    }

    public static BlueScanManager newInstance(){
        return new BlueScanManager();
    }

    /**
     * Repeat filtering is turned off, and every stored scan type is added to the setting.
     */
    public final LeScanSetting buildScanSetting(long timeout) {
        LeScanSetting.Builder builder = new LeScanSetting.Builder();
        builder.setRepeatFilter(false);
        // Scans run for at least one minute
        if (timeout < 60000) {
            timeout = 60000;
        }
        builder.setTimeout(timeout);
        for (ScanType addScanType : this.scanTypes) {
            builder.addScanType(addScanType);
        }
        L.d("BlueScanManager", "scanType List : " + this.scanTypes.size());
        return builder.build();
    }

    /**
     * Only a non-null, non-empty type list starts a scan. Otherwise no field changes and nothing
     * is registered. The listener and device type are set before registration because results read
     * them.
     */
    public void startBlueScan(List<ScanType> scanTypesValue, long scanTimeMs, String deviceType, DiscoverDeviceListener scanCallback) {
        if (scanTypesValue != null && !scanTypesValue.isEmpty()) {
            this.deviceType = deviceType;
            // The caller's list itself is stored, so release later clears that same list object.
            this.scanTypes = scanTypesValue;
            this.scanCallback = scanCallback;
            L.d("BlueScanManager", "------------- startBlueScan --------------");
            BleScanManager.INSTANCE.addScanResponse(buildScanSetting(scanTimeMs), scanResponse);
        }
    }

    public final boolean isBlueActiveDevice(ThingDiscoverDeviceData deviceBean) {
        // Matches six Bluetooth-based activation types, and handleScanResult requires auth for
        // these types.
        return deviceBean.getDeviceType() == ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB || deviceBean.getDeviceType() == ThingDeviceBlueActiveTypeEnum.BLE_WIFI || deviceBean.getDeviceType() == ThingDeviceBlueActiveTypeEnum.BLE_WIRED || deviceBean.getDeviceType() == ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST || deviceBean.getDeviceType() == ThingDeviceBlueActiveTypeEnum.MULT_BLE || deviceBean.getDeviceType() == ThingDeviceBlueActiveTypeEnum.MULT_MODE;
    }

    public final boolean containsScanDevice(ScanDeviceBean scanDeviceBean) {
        // A null device, a null or empty id, or an empty list all count as not contained.
        // Otherwise the ids are compared one by one.
        if (scanDevices != null && !scanDevices.isEmpty() && scanDeviceBean != null && scanDeviceBean.getId() != null && !scanDeviceBean.getId().isEmpty()) {
            for (ScanDeviceBean searchDevice : scanDevices) {
                if (searchDevice.getId().equals(scanDeviceBean.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Destroys the business helper and then empties the accepted device list and the scan type
     * list.
     */
    public void release(){
        if (business != null) {
            business.onDestroy();
        }
        scanDevices.clear();
        scanTypes.clear();
    }

    public void stopBlueScan() {
        // The response is removed first, so results stop before the lists are cleared and
        // released.
        BleScanManager.INSTANCE.removeScanResponse(scanResponse);
        L.d("BlueScanManager", "------------- stopBlueScan --------------");
        if (scanDevices != null) {
            scanDevices.clear();
            L.d("BlueScanManager", "------------- clearData --------------");
        }
        release();
    }
}
