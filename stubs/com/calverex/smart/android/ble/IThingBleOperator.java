// Stand-in for the smart-home cloud SDK (com.calverex): BLE scanning
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;

public interface IThingBleOperator {
    void startLeScan(LeScanSetting setting, BleScanResponse response);

    void stopLeScan();
}
