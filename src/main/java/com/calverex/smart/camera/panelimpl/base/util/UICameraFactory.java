package com.calverex.smart.camera.panelimpl.base.util;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/**
 * Creates the SDK camera objects the panels use.
 */
public class UICameraFactory {
    /**
     * A cloud camera of the camera SDK, or null when the SDK has no cloud module.
     */
    public static IThingCloudCamera createCloudCamera(String devId) {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud == null ? null : cloud.createCloudCamera();
    }
}
