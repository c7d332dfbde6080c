/*
 * Connects the YF reward video SDK to the AnyThink CustomRewardVideoAdapter contract. The
 * mediation enters through loadCustomNetworkAd for a plain load or through startBiddingRequest for
 * a client-side bid. Both read appid and unitid from localMap and then run startLoadAds on the
 * main thread. startLoadAds initialises the SDK and creates rewardAds with a listener that
 * captures the bidding listener, if one was given. A load result goes to that bidding listener
 * when one is present, or to mLoadListener otherwise. Playback events go to mImpressionListener,
 * and show plays the ad once it is loaded.
 */
package com.solvivik.smart.utils.yf_adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.yfanads.android.core.reward.YFAdRewardAds;
import com.yfanads.android.core.reward.YFRewardServerCallBackInf;
import com.yfanads.android.core.reward.YFRewardVideoListener;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.YFLog;
import com.yfanads.android.utils.YFUtil;
import com.solvivik.smart.base.BaseApplication;

import java.util.Map;
import java.util.UUID;

public class YFRewardVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Null until startLoadAds has run on the main thread, so isAdReady and show both check for
     * null before using it.
     */
    public YFAdRewardAds rewardAds;

    public String unitId;
    public String appId;
    public static final String TAG = "YFRewardVideoAdapter";

    @Override
    public String getNetworkSDKVersion() {
        return YFInit.sdkVersion;
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkName() {
        return YFInit.networkName;
    }

    @Override
    public boolean isAdReady() {
        // Readiness comes from the SDK itself, so this stays false from the start of a load until
        // the SDK reports the ad ready.
        return rewardAds != null && rewardAds.isReady();
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> localMap, Map<String, Object> serverMap) {

        // Both keys must be present; the error code is an empty string because there is no SDK
        // error to report at this point.
        if(!localMap.containsKey("appid") || !localMap.containsKey("unitid")){
            //回调
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
            return;
        }
        appId = (String) localMap.get("appid");
        unitId = (String) localMap.get("unitid");

        // Passing null as the bidding listener sends every load result from the listener in
        // startLoadAds to mLoadListener.
        YFUtil.switchMainThread(() -> startLoadAds(context, serverMap, null));
    }


    /**
     * 用于topon 的竞价广告
     */
    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> localMap, Map<String, Object> serverMap, final ATBiddingListener biddingListener) {

        // The same key check as in a plain load, but the failure goes to the bidding listener when
        // there is one, falling back to mLoadListener.
        if(!localMap.containsKey("appid") || !localMap.containsKey("unitid")){
            //回调
            if(biddingListener != null){
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or unitid is empty!"), null);
            }else if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
        }else {
            appId = (String) localMap.get("appid");
            unitId = (String) localMap.get("unitid");
            YFUtil.switchMainThread(() -> startLoadAds(context, serverMap, biddingListener));
        }
        // Returns true even when the keys are missing, because that failure has already been
        // reported through the bidding listener.
        YFLog.debug(TAG+" startBiddingRequest appid_" + appId + ",mUnitid_" + unitId);
        return true;
    }

    public final void startLoadAds(Context context, Map<String, Object> serverMap, final ATBiddingListener biddingListener){
        YFLog.info(TAG+" startLoadAds" );

        // The SDK is initialised with the current appId on every load, before the ad object is
        // built.
        YFInit.init(BaseApplication.getInstance(),appId);

        // A new ad object replaces any earlier one on each load; its listener captures
        // biddingListener, and whether that is null decides where load results go.
        rewardAds =new YFAdRewardAds(context, new YFRewardVideoListener() {
            @Override
            public void onAdFailed(YFAdError error) {
                YFLog.debug(TAG+" onAdFailed "+error.toString() );
                if(biddingListener!=null){
                    // In bidding mode only the message reaches the mediation; the SDK error code
                    // is dropped.
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.msg),null);
                }else{
                    if(mLoadListener != null){
                        mLoadListener.onAdLoadError(error.code,error.msg);
                    }
                }
            }

            @Override
            public void onAdSuccess() {
                if(biddingListener!=null){
                    // A negative ecpm is clamped to zero, so -1 from the SDK becomes a bid of 0;
                    // the price is in RMB cents, so 150 means 1.50 yuan.
                    long ecpm = rewardAds.getEcpm();
                    YFLog.debug(TAG+" ecpm : " + ecpm);

                    if (ecpm < 0){
                        ecpm = 0;
                    }

                    // A fresh random UUID serves as the bid token for each successful result, and
                    // no cached ad object is passed with it.
                    ATBiddingResult atBiddingResult = ATBiddingResult.success(ecpm, UUID.randomUUID().toString(), null, ATAdConst.CURRENCY.RMB_CENT);
                    biddingListener.onC2SBiddingResultWithCache(atBiddingResult,null);
                }else{
                    if(mLoadListener != null){
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onAdExposure() {
                YFLog.debug(TAG+" onAdExposure" );
                if(mImpressionListener != null){
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onAdClosed() {
                YFLog.debug(TAG+" onAdClosed" );
                if(mImpressionListener != null){
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                YFLog.debug(TAG+" onAdClicked" );
                if(mImpressionListener != null){
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onRewardServerInf(YFRewardServerCallBackInf callBackInfo) {
                YFLog.debug(TAG+" onRewardServerInf" );
                if(mImpressionListener != null){
                    // The reward is granted when the SDK delivers its server-side reward callback;
                    // the callback info itself is not inspected.
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onAdRenderFailed() {
                // A render failure is reported as a reward failure, since the video could not be
                // played.
                YFLog.debug(TAG+" onAdRenderFailed" );
                if(mImpressionListener != null){
                    mImpressionListener.onRewardFailed();
                }
            }

            @Override
            public void onVideoComplete() {
                if(mImpressionListener != null){
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            // Caching and skip events are not passed on; readiness is read from rewardAds.isReady
            // instead.
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoCacheFailed() {

            }

            @Override
            public void onVideoSkip() {

            }
        },"");

        // loadOnly fetches without playing; playback starts only when the mediation calls show.
        rewardAds.loadOnly(unitId);
    }


    @Override
    public void show(Activity activity) {
        // If no load has run yet, show does nothing and no callback fires.
        if(rewardAds != null) {
            rewardAds.showAds(activity);
        }
    }

    @Override
    public void destory() {
        YFLog.debug(TAG+" destroy" );
        // The mediation calls this method under its own spelling; it releases the SDK ad if one
        // was created.
        if(rewardAds!=null){
            rewardAds.destroy();
        }
    }
}
