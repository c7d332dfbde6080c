// Stand-in for the smart-home cloud SDK (com.calverex): camera basics
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public interface IThingIPCCore {
    boolean isIPCDevice(String devId);

    boolean isLowPowerDevice(String devId);

    IThingSmartCameraP2P createCameraP2P(String devId);

    /** The stream configuration of a camera; null for a device that is no camera. */
    default ICameraConfigInfo getCameraConfig(String devId) {
        return isIPCDevice(devId) ? new com.calverex.smart.camera.ipccamerasdk.CameraConfigInfo(devId) : null;
    }
}
