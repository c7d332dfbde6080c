// Stand-in for the smart-home cloud SDK (com.calverex): BLE scan: what one scan request is told
package com.calverex.sdk.blescan;

public interface LeScanResponse {
    void onScanStart();

    void onScanStop();

    void onScanCancel();

    void onDeviceFounded(ScanLeBean scanLeBean);
}
