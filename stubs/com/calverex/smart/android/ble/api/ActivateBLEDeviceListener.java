// Stand-in for the smart-home cloud SDK (com.calverex): what a beacon batch pairing reports
package com.calverex.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ActivateBLEDeviceListener {
    void onActivateSuccess(String uuid, DeviceBean deviceBean);

    void onActivateFail(String uuid, String code, String msg);

    void onFinish();
}
