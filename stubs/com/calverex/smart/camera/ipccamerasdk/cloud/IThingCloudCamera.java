// Stand-in for the smart-home cloud SDK (com.calverex): cloud storage of a camera
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public interface IThingCloudCamera {
    void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback);

    /** Releases the cloud camera; nothing is held here. */
    default void deinitCloudCamera() {
    }

    /** The key of a device's encrypted cloud pictures; not kept offline. */
    default void getCloudSecret(String devId, IThingResultCallback<String> callback) {
        callback.onError("NOT_AVAILABLE", "no cloud secret offline for " + devId);
    }
}
