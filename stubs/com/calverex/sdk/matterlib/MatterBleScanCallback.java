// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: what a Matter BLE scan reports
package com.calverex.sdk.matterlib;

import com.calverex.sdk.blescan.ScanLeBean;

public interface MatterBleScanCallback {
    void onScanResult(ScanLeBean bean, int discriminator);

    void onScanFailed(int code);

    /** A scan that ended in error (e.g. its timeout) is a failure to the callback. */
    default void onScanError(int code) { onScanFailed(code); }
}
