package com.calverex.smart.ipc.camera.ttt.cameramanager;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/**
 * What the mini-app camera API keeps per device: its data-point helper, its P2P camera and its
 * cloud camera (each null when the camera SDK offers none).
 */
public class TTTCameraInfoHolder {
    private final TUNIContext uniContext;
    private final String devId;
    private final IThingIPCDpHelper dpHelper;
    private final IThingSmartCameraP2P camera;
    private IThingCloudCamera cloudCamera;

    public TTTCameraInfoHolder(TUNIContext uniContext, String devId) {
        this.uniContext = uniContext;
        this.devId = devId;
        this.dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        this.camera = core == null ? null : core.createCameraP2P(devId);
    }

    public String getDevId() {
        return devId;
    }

    public IThingIPCDpHelper getDpHelper() {
        return dpHelper;
    }

    public IThingSmartCameraP2P getCamera() {
        return camera;
    }

    public IThingCloudCamera getCloudCamera() {
        if (cloudCamera == null) {
            IThingIPCCloud cloud = ThingIPCSdk.getCloud();
            cloudCamera = cloud == null ? null : cloud.createCloudCamera();
        }
        return cloudCamera;
    }
}
