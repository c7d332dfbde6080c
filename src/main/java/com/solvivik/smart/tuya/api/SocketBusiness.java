package com.solvivik.smart.tuya.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Cloud calls of the account pages. The result of a success is the raw JSON text in
 * BusinessResponse.getResult().
 */
public class SocketBusiness extends Business {
    public static final String API_TIME_ZONE_LIST = "thing.m.timezone.list";

    /**
     * Time zones for the given position: a JSON array of {timezoneId, display}.
     */
    public void getTimeZoneList(double longitude, double latitude, ResultListener<Object> listener) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("lon", longitude);
        postData.put("lat", latitude);
        ThingHomeSdk.getRequestInstance().requestWithApiName(API_TIME_ZONE_LIST, "1.0", postData, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BusinessResponse response = new BusinessResponse(true, null, null);
                response.setResult(result);
                listener.onSuccess(response, result, API_TIME_ZONE_LIST);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onFailure(new BusinessResponse(false, errorCode, errorMessage), null, API_TIME_ZONE_LIST);
            }
        });
    }
}
