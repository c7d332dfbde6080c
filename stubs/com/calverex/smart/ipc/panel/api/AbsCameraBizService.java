// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): the camera business service (cloud camera of a device)
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

public abstract class AbsCameraBizService extends MicroService {
    public abstract IThingCloudCamera createCloudCameraInside(String devId);
}
