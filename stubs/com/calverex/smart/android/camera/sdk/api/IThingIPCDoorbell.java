// Stand-in for the smart-home cloud SDK (com.calverex): doorbell cameras
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDoorbell {
    IThingIPCDoorBellManager getIPCDoorBellManagerInstance();

    void wirelessWake(String devId);
}
