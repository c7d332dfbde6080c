// Stand-in for the smart-home cloud SDK (com.calverex): what a batch BLE+Wi-Fi pairing reports
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeParallelListener {
    void onError(String uuid, String code, String msg);

    void onStartConfig(String uuid);

    void onSuccess(DeviceBean deviceBean);
}
