// Stand-in for the smart-home cloud SDK (com.calverex): what a mesh pairing reports
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingBlueMeshActivatorListener {
    void onError(String mac, String errorCode, String errorMsg);

    void onSuccess(String mac, DeviceBean deviceBean);

    void onFinish();
}
