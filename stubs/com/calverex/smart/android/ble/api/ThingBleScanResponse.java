// Stand-in for the smart-home cloud SDK (com.calverex): a BLE scan receiver told when the scan starts and stops
package com.calverex.smart.android.ble.api;

public interface ThingBleScanResponse extends BleScanResponse {
    void onScanStart();

    void onScanStop(String msg);
}
