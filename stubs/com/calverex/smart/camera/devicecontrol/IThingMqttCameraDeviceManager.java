// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): a camera's data-point channel (over MQTT)
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;

public interface IThingMqttCameraDeviceManager {
    /** The pan-tilt data points of the camera. */
    IThingIPCPTZ getPTZManager();
}
