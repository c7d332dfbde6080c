// Stand-in for the smart-home camera/IPC SDK (com.calverex): told when a pan-tilt data point of the camera changes
package com.calverex.smart.android.camera.sdk.callback;

public interface IThingIPCPTZListener {
    void onPTZDeviceDpUpdate(String dpCode);
}
