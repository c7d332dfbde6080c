/*
 * Adapts a Tanx reward-express ad to the mediation layer's rewarded video contract. Loading reads
 * the pid and mute setting and initializes the network through TanxATInitManager. It then requests
 * the ad off the main thread, and the load listener keeps the first returned ad. That ad goes to
 * the manager's data-loaded handler for types 30 and 31, and to its cache-loaded handler once the
 * video is cached. Showing attaches a listener that forwards playback, click, reward and close
 * events, with flags so play-end and close are each reported at most once.
 */
package com.anythink.network.tanx;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.RewardParam;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxSdk;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TanxATRewardedVideoAdapter extends CustomRewardVideoAdapter {
    static final String TAG = "TanxATRewardedVideoAdapter";
    String placementId;
    /**
     * True when the server extra video_muted is 1 or absent. A non-null global mute setting
     * replaces it.
     */
    boolean muted;
    ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd> rewardLoadCallback;
    /**
     * Set from the first ad in onLoaded. Its being non-null is all that isAdReady checks.
     */
    ITanxRewardExpressAd rewardAd;

    /**
     * Once set, these flags are never cleared in this class, so each event goes out at most once
     * per adapter instance.
     */
    boolean closeNotified;
    boolean playEndNotified;

    /**
     * Set by startBiddingRequest before loading. It is passed to both TanxATInitManager load
     * handlers, which pick the bidding or load listener.
     */
    boolean biddingRequested;
    /**
     * Recreated on every load. It holds the manager's extra data, the ad type and, after showing,
     * the reward or error details under at_reward_info.
     */
    Map<String, Object> networkInfo;
    /**
     * Read from the loaded ad. It decides when loading is reported (30/31 on data) and whether a
     * reward result also closes the ad (32).
     */
    int adType;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pid");
        // Example: with video_muted missing the default 1 gives muted true, and with 0 it gives
        // false. Either is then overridden if the global mute is set.
        muted = ATInitMediation.getIntFromMap(serverExtras, "video_muted", 1) == 1;
        if (ATSDKGlobalSetting.isGlobalMute != null){
            muted = ATSDKGlobalSetting.isGlobalMute;
        }
        // Created before the pid check, so getNetworkInfoMap returns a map even when the load
        // fails here.
        networkInfo = new HashMap<>();
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", " pid is empty.");
            return;
        }

        final Context applicationContext = context.getApplicationContext();
        // The application context, not the caller's, is what init, the slot and the ad loader
        // receive.
        TanxATInitManager.getInstance().initSDK(applicationContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Off the main thread the request starts at once. On the main thread it is moved
                // to the adapter's network request thread first.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    requestRewardAd(applicationContext);
                } else {
                    runOnNetworkRequestThread(new Runnable() {
                        @Override
                        public void run() {
                            requestRewardAd(applicationContext);
                        }
                    });
                }

            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        biddingRequested = true;
        // Returning true only means the request was started. The bid result reaches
        // mBiddingListener through the init manager's handlers.
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void destory() {
        // The listener is removed before destroy so the ad cannot call back into this adapter
        // afterwards.
        if (rewardAd != null) {
            rewardAd.setOnRewardAdListener(null);
            rewardAd.destroy();
        }
        rewardLoadCallback = null;
    }

    @Override
    public boolean isAdReady() {
        return rewardAd != null;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkName() {
        return TanxATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkSDKVersion() {
        return TanxATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfo;
    }

    @Override
    public void show(final Activity activity) {
        // With no ad or a null activity nothing is shown and no failure is reported.
        if (rewardAd != null && activity != null) {
            rewardAd.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {
                @Override
                public void onAdShow(ITanxRewardVideoAd rewardVideoAd) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onVideoComplete() {
                    // onRewardArrived also calls notifyPlayEnd. The playEndNotified flag lets
                    // whichever comes first report play end.
                    notifyPlayEnd();
                }

                @Override
                public void onAdClicked(TanxAdView adView, ITanxRewardVideoAd rewardVideoAd) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onVideoError(TanxPlayerError error) {
                    if (mImpressionListener != null) {
                        // The integer error code is turned into a string for the listener.
                        mImpressionListener.onRewardedVideoAdPlayFailed(error.getCode() + "", error.getMessage());
                    }
                }

                @Override
                public void onSkippedVideo() {
                    mDismissType = 2;
                }

                @Override
                public void onAdClose() {
                    notifyAdClosed();
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, Object> map) {
                    notifyPlayEnd();
                    Log.e(TAG, "onRewardArrived: isRewardValid=" + isRewardValid + ", rewardType=" + rewardType + ", extraInfo=" + map);
                    // The reward type and extra map are stored before onReward or onRewardFailed
                    // fires.
                    Map<String, Object> informationMap = new HashMap<>();
                    informationMap.put("tanx_reward_type", rewardType);
                    informationMap.put("tanx_reward_extra_info", map);
                    networkInfo.put("at_reward_info", informationMap);
                    if (mImpressionListener != null) {
                        if (isRewardValid) {
                            mImpressionListener.onReward();
                        } else {
                            mImpressionListener.onRewardFailed();
                        }
                    }
                    // For type 32 this reports close now, and a later onAdClose is dropped by
                    // closeNotified.
                    closeIfRewardAdType();
                }

                @Override
                public void onError(TanxError error) {
                    Log.e(TAG, "onError: " + error.getCode() + ", " + error.getMessage());
                    Map<String, Object> informationMap = new HashMap<>();
                    informationMap.put("tanx_reward_error_code", error.getCode());
                    informationMap.put("tanx_reward_error_msg", error.getMessage());
                    // Uses the same key as a reward result, so an error replaces any earlier
                    // reward info.
                    networkInfo.put("at_reward_info", informationMap);
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardFailed();
                    }
                    closeIfRewardAdType();
                }

                @Override
                public void onExposureCommitSuccess(ITanxRewardVideoAd rewardVideoAd) {
                }

                @Override
                public void onClickCommitSuccess(ITanxRewardVideoAd rewardVideoAd) {
                }
            });
            // Mute is applied at show time from the value fixed during loading.
            VideoParam videoParam = new VideoParam();
            videoParam.mute = muted;
            rewardAd.showAd(activity, videoParam);
        }
    }

    // Ads of type 32 are reported closed once the reward result arrives
    private void closeIfRewardAdType() {
        if (adType == 32) {
            notifyAdClosed();
        }
    }

    /**
     * Guards onRewardedVideoAdClosed so onAdClose and closeIfRewardAdType together report at most
     * one close.
     */
    private void notifyAdClosed() {
        if (!closeNotified) {
            closeNotified = true;
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }
    }

    private void notifyPlayEnd() {
        if (!playEndNotified) {
            playEndNotified = true;
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }
    }

    private void requestRewardAd(Context context) {
        // The slot carries the pid and a media uid that the init manager derives from mUserId.
        TanxAdSlot adSlot = new TanxAdSlot.Builder().pid(placementId)
                .setMediaUid(TanxATInitManager.getInstance().getMediaUid(context, mUserId))
                .setRewardParam(new RewardParam(true, true, true))
                .build();
        // The loader is captured by the callbacks so the init manager handlers receive the same
        // instance.
        final ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(context);
        // Kept in a field that destory clears.
        rewardLoadCallback = new ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd>() {
            @Override
            public void onRewardVideoCached(ITanxRewardExpressAd cachedAd) {
                // Passes the rewardAd field, which onLoaded fills, for every ad type, including 30
                // and 31 that were already handed over on data.
                TanxATInitManager.getInstance().handleAdCacheLoadedCallback(biddingRequested, loader, rewardAd,
                        mBiddingListener, mLoadListener);
            }

            @Override
            public void onTimeOut() {
            }

            @Override
            public void onLoaded(List<ITanxRewardExpressAd> ads) {
                // A null or empty list fails the load, and so does a null first element. Only the
                // first ad is ever used.
                if (ads == null || ads.size() == 0) {
                    notifyATLoadFail("", "Tanx load failed: ad is empty");
                    return;
                }
                rewardAd = ads.get(0);
                if (rewardAd == null) {
                    notifyATLoadFail("", "Tanx load failed: ad is empty");
                    return;
                }
                // Extra data is filled before the ad type is added, so the tanx_reward_ad_type
                // entry is written last.
                TanxATInitManager.getInstance().fillExtraData(networkInfo, rewardAd);
                adType = rewardAd.getAdType();
                networkInfo.put("tanx_reward_ad_type", adType);
                // Types 30 and 31 report as loaded once the data arrives, the others wait for the video cache
                if (adType == 30 || adType == 31) {
                    TanxATInitManager.getInstance().handleAdDataLoadedCallback(biddingRequested, loader, rewardAd,
                            mBiddingListener, mLoadListener);
                }
            }

            @Override
            public void onError(TanxError error) {
                // Load errors are passed on with the numeric code as a string.
                notifyATLoadFail(error.getCode() + "", error.getMessage());
            }
        };
        loader.loadRewardAd(adSlot, rewardLoadCallback);
    }

    /**
     * Reads pid and mute and resets networkInfo exactly as the start of loadCustomNetworkAd does.
     */
    private void parseParams(Map<String, Object> serverExtras) {
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pid");
        muted = ATInitMediation.getIntFromMap(serverExtras, "video_muted", 1) == 1;
        if (ATSDKGlobalSetting.isGlobalMute != null){
            muted = ATSDKGlobalSetting.isGlobalMute;
        }
        networkInfo = new HashMap<>();
    }

}
