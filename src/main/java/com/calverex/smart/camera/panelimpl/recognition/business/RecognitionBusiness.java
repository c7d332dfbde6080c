package com.calverex.smart.camera.panelimpl.recognition.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;

/**
 * Cloud calls of bird identification: the state of the value-added service of a camera, and the
 * identification of an uploaded picture.
 */
public class RecognitionBusiness extends Business {
    public void getVasServiceCheck(String requestId, String devId, ResultListener<String> listener) {
        ThingApiParams params = new ApiParams("thing.m.ipc.vas.service.check", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("requestId", requestId);
        params.putPostData("serviceCode", "bird_identification");
        params.setSessionRequire(true);
        asyncRequest(params, String.class, listener);
    }

    public void identityBird(String devId, ImageUrlGetBean bean, ResultListener<RecognitionResult> listener) {
        ThingApiParams params = new ApiParams("thing.m.ipc.bird.identify", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("cloudKey", bean == null ? null : bean.getCloudKey());
        params.setSessionRequire(true);
        asyncRequest(params, RecognitionResult.class, listener);
    }

    public void cancelAll() {
        onDestroy();
    }
}
