// Stand-in for the smart-home cloud SDK (com.calverex): a BLE scan result receiver
package com.calverex.smart.android.ble.api;

public interface BleScanResponse {
    void onResult(ScanDeviceBean scanDeviceBean);
}
