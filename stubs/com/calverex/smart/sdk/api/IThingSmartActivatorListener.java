// Stand-in for the smart-home cloud SDK (com.calverex): what a Wi-Fi pairing reports
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.PauseStateData;

public interface IThingSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);

    void onStep(String step, Object data);

    default void onActivatorStatePauseCallback(PauseStateData state) {}
}
