// Stand-in for the smart-home cloud SDK (com.calverex): cloud storage of cameras
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

public interface IThingIPCCloud {
    IThingCloudCamera createCloudCamera();
}
