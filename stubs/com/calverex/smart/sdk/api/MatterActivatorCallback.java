// Stand-in for the smart-home cloud SDK (com.calverex): what a Matter commissioning reports
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface MatterActivatorCallback {
    void onActivatorSuccess(DeviceBean result);

    void onError(String errorCode, String errorMessage);

    void onDeviceAttestationFailed(long deviceControllerPtr, long devicePtr, int errorCode);
}
