// Stand-in for the smart-home cloud SDK (com.calverex): what a lightning pairing reports
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevActivatorListener {
    void onActiveSuccess(DeviceBean deviceBean);

    void onError(String errorCode, String errorMsg);
}
