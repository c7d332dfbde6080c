package com.calverex.sdk.ble.core.scan;

import com.calverex.sdk.ble.core.bean.BLEScanDevBean;

/**
 * What BleSingleScanner reports: scan start and stop (with the reason) and each single-BLE device it read.
 */
public interface BlueScanResponse {
    void onScanStart();

    void onScanStop(String reason);

    void onResult(BLEScanDevBean devBean);
}
