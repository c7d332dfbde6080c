// Stand-in for the smart-home cloud SDK (com.calverex): how data points are sent
package com.calverex.smart.sdk.enums;

public enum ThingDevicePublishModeEnum {
    ThingDevicePublishModeLocal, ThingDevicePublishModeInternet, ThingDevicePublishModeAuto, ThingDevicePublishModeHttp, ThingDevicePublishModeMqtt
}
