// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk.cloud): cloud-storage requests of the camera panels
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;

import java.util.ArrayList;

public class CloudBusiness extends Business {
    /** The store's domains (bizCode cloud_camera_store); the "ipc" entry is the cloud-storage store. */
    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        ThingApiParams params = new ApiParams("thing.ia.app.domain.query", "1.0");
        params.putPostData("bizCode", "cloud_camera_store");
        params.setSessionRequire(true);
        asyncArrayList(params, CloudUrlBean.class, listener);
    }

    /** Sends the SDK's answer to a failed cloud playback to the cloud log. */
    public void uploadCloudStorageLog(String response) {
        ThingApiParams params = new ApiParams("thing.m.ipc.cloud.storage.log.upload", "1.0");
        params.putPostData("log", response);
        params.setSessionRequire(true);
        asyncRequest(params);
    }
}
