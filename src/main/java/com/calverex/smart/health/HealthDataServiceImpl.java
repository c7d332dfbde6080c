/*
 * Service implementation registered through @ThingService under the HealthDataService name. Every
 * method except bodyScaleAlgorithm forwards straight to HealthDataManager's static methods, while
 * body-scale results are computed here.
 */
package com.calverex.smart.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.health.algorithm.AlgorithmResultUtils;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.health.api.HealthDataService")
public class HealthDataServiceImpl extends HealthDataService {

    @Override
    public int getApiVersion() {
        return HealthDataManager.getApiVersion();
    }

    @Override
    public void isLocalDataDevice(String devId, LocalCallback callback) {
        HealthDataManager.isLocalDataDevice(devId, callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void postDataChannel(String productId, String devId) {
        HealthDataManager.postDataChannel(productId, devId);
    }

    @Override
    public void requestApi(String apiName, String postData, HealthCallback callback) {
        HealthDataManager.requestApi(apiName, postData, callback);
    }

    @Override
    public void bodyScaleAlgorithm(@NonNull BodyScaleRequest request, HealthCallback callback) {
        // This runs synchronously on the caller's thread, unlike requestApi. Request fields are
        // copied into a trend record and a UserInfo, the algorithm result is serialized to JSON,
        // and only onSuccess is ever called. An exception from the algorithm propagates to the
        // caller instead of reaching the callback.
        ScaleDetailData detailData = null;
        ScaleTrendData trendData = new ScaleTrendData();
        trendData.body_r = request.getImp();
        trendData.weight = request.getWeight();
        trendData.gmt_create = request.getTime();
        UserInfo userInfo = new UserInfo();
        userInfo.sex = request.getSex();
        userInfo.height = request.getHeight();
        userInfo.birthday = request.getBirthday();
        detailData = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, trendData, true);
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(detailData));
        }
    }
}
