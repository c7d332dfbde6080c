/*
 * Builds a JSON body with the device id, the media id and the given track ids, then posts it to
 * "/ad-config/pre_load" through the SDK's shared HTTP client as a blocking call. It returns the
 * data payload of the response, so the caller's thread waits for the network round trip.
 */
package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.internal.network.HttpClient;
import com.tapsdk.tapad.internal.network.ResponseBean;
import com.tapsdk.tapad.internal.network.exception.HttpResponseException;
import com.tapsdk.tapad.internal.network.json.TypeToken;
import com.tapsdk.tapad.internal.utils.GUIDHelper;
import com.tapsdk.tapad.model.entities.AdExpoResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPreloadRequester {

    /**
     * 预请求广告配置
     */
    public AdExpoResult requestAdConfig(TapAdConfig config, List<String> trackIds)
            throws JSONException, HttpResponseException, IOException, NullPointerException {
        // The same client name, "TapAdSDK", is used by the other request builders in this package.
        HttpClient httpClient = TapAdSdk.getInstance().getHttpClient("TapAdSDK");
        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> urlparameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // If any put fails, the JSONException is only printed and the request is still sent with
        // the fields added so far.
        try {
            jsonObject.put("device_id", GUIDHelper.INSTANCE.getUID());
            jsonObject.put("media_id", config.mMediaId);
            JSONArray trackIdArray = new JSONArray();
            // Track ids keep their list order. A null list throws NullPointerException here,
            // outside the catch.
            for (int i = 0; i < trackIds.size(); i++) {
                trackIdArray.put(trackIds.get(i));
            }
            jsonObject.put("track_id", trackIdArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Headers and URL parameters go out as empty maps; everything is carried in the JSON body.
        ResponseBean<AdExpoResult> response = httpClient.syncRequest(new TypeToken<ResponseBean<AdExpoResult>>() {
        }, "/ad-config/pre_load", headers, urlparameters, jsonObject);

        return response.data;
    }

}
