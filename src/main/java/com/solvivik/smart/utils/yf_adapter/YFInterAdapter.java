/*
 * Adapts the YF interstitial SDK to the AnyThink custom interstitial interface. The normal load
 * path and the client-side bidding path both read appid and unitid from the server extras, then
 * hop to the main thread to call loadAd. loadAd initializes the SDK, replaces any previous ad
 * object and starts a load. SDK callbacks go to the bidding listener when one was given and to
 * mLoadListener otherwise, while display events go to mImpressListener. show, isAdReady and
 * destory act on the ad object currently in ads.
 */
package com.solvivik.smart.utils.yf_adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.yfanads.android.core.inter.YFAdInterstitialAds;
import com.yfanads.android.core.inter.YFInterstitialListener;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.YFLog;
import com.yfanads.android.utils.YFUtil;
import com.solvivik.smart.base.BaseApplication;

import java.util.Map;
import java.util.UUID;

/**
 * Show Interstitial Type  Ad
 */

public class YFInterAdapter extends CustomInterstitialAdapter {

    /***从网络平台返回的服务端参数****/
    public String appId;
    public static final String TAG = "YFInterAdapter";

    /***代码位 ID****/
    public String unitId;

    //广告对象
    public YFAdInterstitialAds ads;

    @Override
    public void loadCustomNetworkAd(Context context,
                                    Map<String, Object> serverExtras,
                                    Map<String, Object> localExtraMap) {

        // Both keys must be present; a present key holding null still passes and yields a null id.
        if (serverExtras.containsKey("appid") && serverExtras.containsKey("unitid")) {
            this.appId = (String) serverExtras.get("appid");
            this.unitId = (String) serverExtras.get("unitid");

            // The SDK ad object is created on the main thread; mLoadListener learns the outcome
            // later from the SDK callbacks.
            YFUtil.switchMainThread(() -> {
                loadAd(context, null);
            });
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
        }
        // Logged on both branches, so on the error branch it shows whatever ids an earlier call
        // left.
        YFLog.info(TAG + " loadCustomNetworkAd " + "appid_" + appId + ",mUnitid_" + unitId);
    }


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtraMap, ATBiddingListener biddingListener) {
        if (serverExtras.containsKey("appid") && serverExtras.containsKey("unitid")) {
            this.appId = (String) serverExtras.get("appid");
            this.unitId = (String) serverExtras.get("unitid");

            YFUtil.switchMainThread(() -> {
                loadAd(context, biddingListener);
            });
        } else {
            if (biddingListener != null) {
                // A failed bid is reported with no cached ad object.
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or unitid is empty!"), null);
            }
        }
        YFLog.info(TAG + " " + "startBiddingRequest " + "appid_" + appId + ",mUnitid_" + unitId);

        // true tells the mediation layer the bid request was accepted, also when the keys were
        // missing and a failure was already reported.
        return true;
    }

    public final void loadAd(final Context context, final ATBiddingListener biddingListener) {
        // appId takes effect only on the first init of the process.
        YFInit.init(BaseApplication.getInstance(), appId);

        // Releases the previous interstitial before creating a new one, so the field holds at most
        // one ad.
        destroyAds();
        ads = new YFAdInterstitialAds(context, new YFInterstitialListener() {
            @Override
            public void onAdSuccess() {
                YFLog.debug(TAG + " onAdSuccess");
                if (biddingListener != null) {
                    // A negative eCPM from the SDK is clamped to 0, e.g. -1 becomes 0.0; the price
                    // is reported in RMB cents with a fresh random UUID as the bid token.
                    double ecpm = ads.getEcpm();
                    if (ecpm < 0) ecpm = 0;

                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, UUID.randomUUID().toString(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onAdFailed(YFAdError error) {
                YFLog.debug(TAG + " onAdFailed " + error.toString());
                if (biddingListener != null) {
                    // With a bidding listener the failure becomes a failed bid carrying only the
                    // message; otherwise code and message go to mLoadListener.
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.msg), null);
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(error.code, error.msg);
                    }
                }
            }

            @Override
            public void onAdExposure() {
                YFLog.debug(TAG + " onAdExposure");
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                YFLog.debug(TAG + " onAdClicked");
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                YFLog.debug(TAG + " onAdClosed");
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdRenderFailed() {
                YFLog.debug(TAG + " onAdRenderFailed");
            }
        });
        // loadOnly loads the ad without displaying it; show displays it later.
        ads.loadOnly(unitId);
    }

    /**
     * 返回依赖的第三方SDK版本号
     */
    @Override
    public String getNetworkSDKVersion() {
        return YFInit.sdkVersion;
    }

    /**
     * Interstitial ad Ready status
     */
    @Override
    public boolean isAdReady() {

        // No ad object means not ready, e.g. before the first load or after destory.
        if (ads != null) {
            return ads.isReady();
        }

        return false;
    }

    public final void destroyAds() {
        try {
            if (ads != null) {
                // Nulling the field makes a repeated call a no-op; an exception from the SDK
                // destroy is printed and swallowed, and ads then stays set.
                ads.destroy();
                ads = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void destory() {
        YFLog.debug(TAG + " destroy");
        destroyAds();
    }

    @Override
    public void show(Activity activity) {
        // Without a loaded ad object show does nothing but log.
        if (ads != null) {
            ads.showAds(activity);
        }

        YFLog.debug(TAG + " show");
    }

    @Override
    public String getNetworkName() {
        return YFInit.networkName;
    }

    /**
     * Interstitial SlotId
     */
    @Override
    public String getNetworkPlacementId() {
        // Returns null until a load or bid request has read unitid.
        return unitId;
    }
}
