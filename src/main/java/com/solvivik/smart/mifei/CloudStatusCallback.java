/*
 * Receives the cloud-service status for the device chosen by AppLifecycleCallbacks. Unless the
 * status is 10010, it requests an ad image for the user's uid, the device uuid and the short
 * language code, and hands itself to AdImageCallback. The fields keep the values captured when the
 * query started, which AdImageCallback uses to update the show counters and open the popup on the
 * same activity. Errors are only logged.
 */
package com.solvivik.smart.mifei;

import android.app.Activity;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.MultiLanguageUtils;
import com.solvivik.smart.utils.RetrofitUtil;

class CloudStatusCallback implements IThingResultCallback<CloudStatusBean> {

    public final AppLifecycleCallbacks outer;
    public final DeviceBean deviceBean;
    public final long lastShowTime;
    public final int oneDayShowTimes;
    public final Activity activity;

    public CloudStatusCallback(AppLifecycleCallbacks outer, DeviceBean deviceBean, long lastShowTime, int oneDayShowTimes, Activity activity) {
        this.outer = outer;
        this.deviceBean = deviceBean;
        this.lastShowTime = lastShowTime;
        this.oneDayShowTimes = oneDayShowTimes;
        this.activity = activity;
    }

    @Override
    public void onSuccess(CloudStatusBean cloudStatusBean) {
        LgUtil.logInfo("ipc ad ---> queryCloudServiceStatus onSuccess, status = " + cloudStatusBean.getStatus());
        if (cloudStatusBean.getStatus() == 10010) {
            return; // 状态为 10010 时不请求广告
        }
        String shortLanguageCode = MultiLanguageUtils.getShortLanguageCode(outer.app.getApplicationContext());
        // Sent asynchronously with enqueue, so the popup appears only after the response arrives.
        RetrofitUtil.createDefaultApiService().getAdImage("https://www.vendoriot.example/api/tuyaad/requestad",
                        ThingHomeSdk.getUserInstance().getUser().getUid(),
                        deviceBean.getUuid(),
                        shortLanguageCode)
                .enqueue(new AdImageCallback(this));
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LgUtil.logDebug("ipc ad ---> queryCloudServiceStatus onError, errorCode = "
                + errorCode + ", errorMessage = " + errorMessage);
    }

}
