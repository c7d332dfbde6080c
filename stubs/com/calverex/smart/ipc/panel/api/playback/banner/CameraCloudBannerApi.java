// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): the cloud-storage banner request
package com.calverex.smart.ipc.panel.api.playback.banner;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class CameraCloudBannerApi extends Business {
    public void getCloudBannerInfo(String devId, ResultListener<CameraCloudBannerBean> listener) {
        ThingApiParams params = new ApiParams("thing.m.ipc.cloud.banner.get", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, CameraCloudBannerBean.class, listener);
    }
}
