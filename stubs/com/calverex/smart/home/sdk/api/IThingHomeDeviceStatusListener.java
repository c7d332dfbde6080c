// Stand-in for the smart-home cloud SDK (com.calverex): device state changes in a home
package com.calverex.smart.home.sdk.api;

public interface IThingHomeDeviceStatusListener {
    void onDeviceDpUpdate(String devId, String dpStr);

    void onDeviceStatusChanged(String devId, boolean online);

    void onDeviceInfoUpdate(String devId);
}
