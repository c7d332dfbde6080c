// Stand-in for the smart-home BLE SDK (com.calverex.smart.android.ble.scanner): what a BLE scan reports to its requester
package com.calverex.smart.android.ble.scanner;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public interface InnerScanResponse {
    void onDeviceFounded(ScanDeviceBean scanDeviceBean);

    void onScanCancel();

    void onScanStart();

    void onScanStop();
}
