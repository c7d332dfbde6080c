// Stand-in for the smart-home cloud SDK (com.calverex): cloud storage of cameras
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

public interface IThingIPCCloud {
    IThingCloudCamera createCloudCamera();

    /** Whether cloud storage is sold for the device (any IPC camera here). */
    default boolean isSupportCloudStorage(String devId) {
        return com.calverex.smart.android.camera.sdk.ThingIPCSdk.getCameraInstance() != null
                && com.calverex.smart.android.camera.sdk.ThingIPCSdk.getCameraInstance().isIPCDevice(devId);
    }
}
