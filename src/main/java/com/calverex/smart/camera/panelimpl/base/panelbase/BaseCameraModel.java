package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

import java.util.UUID;

/**
 * A model over one camera: its id, a request id of the page, and its P2P camera.
 */
public abstract class BaseCameraModel {
    private final String devId;
    private final String uuid = UUID.randomUUID().toString();
    protected IThingSmartCameraP2P mThingSmartCamera;

    public BaseCameraModel(String devId) {
        this.devId = devId;
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        mThingSmartCamera = core == null ? null : core.createCameraP2P(devId);
    }

    public String getDevId() {
        return devId;
    }

    public String getUUID() {
        return uuid;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.destroyP2P();
        }
    }
}
