// Stand-in for the smart-home cloud SDK (com.calverex): what connecting to a Matter device reports
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public interface IThingConnectDeviceCallback {
    void onConnected(ConnectResult connectResult);

    void onFound(boolean isThingMatter, MatterDeviceTypeEnum deviceType);

    void onError(String errorCode, String errorMsg);
}
