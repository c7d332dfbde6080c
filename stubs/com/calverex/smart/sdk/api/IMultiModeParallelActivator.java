// Stand-in for the smart-home cloud SDK (com.calverex): a batch BLE+Wi-Fi pairing
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig;

public interface IMultiModeParallelActivator {
    void config(MultiModeActivatorConfig config);

    void appendDevice(ScanDeviceBean bean);

    void removeDevice(String uuid);

    void addMultiModeParallelListener(IMultiModeParallelListener listener);

    void startConfigWifi();

    void stopConfigWifi();
}
