// Stand-in for the smart-home BLE scan library (com.calverex.sdk.blescan): decides which advertised devices a scan keeps
package com.calverex.sdk.blescan;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public interface ScanFilter {
    boolean onFilter(ScanDeviceBean bean);
}
