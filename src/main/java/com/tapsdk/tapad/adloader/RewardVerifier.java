/*
 * Posts a reward-verification request, with the user id, the ad's track id and optional extra
 * data, to "/ad-config/reward_verify". It returns an Observable that maps the response to its
 * RewardResult data.
 */
package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.internal.network.HttpClient;
import com.tapsdk.tapad.internal.network.ResponseBean;
import com.tapsdk.tapad.internal.network.json.TypeToken;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.RewardResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVerifier {

    public RewardVerifier() {

    }

    /**
     * 上传激励回调
     */
    public Observable<RewardResult> verifyReward(AdRequest userRequestInfo, AdInfo adInfo, TapAdConfig adRequestConfig) {
        HttpClient httpClient = TapAdSdk.getInstance().getHttpClient("TapAdSDK");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userRequestInfo.userId);
            jsonObject.put("track_id", adInfo.trackId);
            // extra is sent only when extra1 is non-empty; otherwise the key is left out of the
            // body.
            if (userRequestInfo.extra1!=null && userRequestInfo.extra1.length() > 0)
            jsonObject.put("extra", userRequestInfo.extra1);

        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with the fields
            // added so far.
            e.printStackTrace();
        }
        Observable<ResponseBean<RewardResult>> ob =  httpClient.asyncRequest(new TypeToken<ResponseBean<RewardResult>>(){}, "/ad-config/reward_verify", jsonObject);
        return ob.map(new Function<ResponseBean<RewardResult>, RewardResult>() {
            @Override
            public RewardResult apply(ResponseBean<RewardResult> rewardResultResponseBean) throws Exception {
                // In RxJava 2, map rejects a null return, so a response without data reaches
                // subscribers as a NullPointerException through onError.
                return rewardResultResponseBean.data;
            }
        });
    }
}
