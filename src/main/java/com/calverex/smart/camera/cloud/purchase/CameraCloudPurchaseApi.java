/*
 * Requests, for the signed-in session, the app domains registered under the cloud_camera_store
 * business code, and hands them to the listener parsed as a list of CloudUrlBean entries.
 */
package com.calverex.smart.camera.cloud.purchase;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

class CameraCloudPurchaseApi extends Business {
    private String API_CLOUD_STORAGE_URL_GET = "thing.ia.app.domain.query";

    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> resultListener) {
        ThingApiParams builder = new ApiParams(API_CLOUD_STORAGE_URL_GET, "1.0");
        builder.putPostData("bizCode", "cloud_camera_store");
        builder.setSessionRequire(true);
        asyncArrayList(builder, CloudUrlBean.class, resultListener);
    }
}
