/*
 * Adapts the YF native express SDK to the AnyThink custom native interface. Load and bidding
 * requests first read an optional pixel width and height from the local extras, then require appid
 * and unitid in the server extras and call loadAd on the main thread. loadAd builds the SDK object
 * with a listener that forwards every event to the YFNativeExpressAd wrapper in expressAd. It
 * reports load or bid results with that wrapper as the ad, and destory releases the wrapper.
 */
package com.solvivik.smart.utils.yf_adapter;

import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.yfanads.android.core.nat.YFAdNativeExpressAds;
import com.yfanads.android.core.nat.YFNativeExpressListener;
import com.yfanads.android.model.ExpView;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.ScreenUtil;
import com.yfanads.android.utils.YFLog;
import com.yfanads.android.utils.YFUtil;
import com.solvivik.smart.base.BaseApplication;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class YFNativeAdapter extends CustomNativeAdapter {

    public static final String TAG = "YFNativeAdapter";
    //网络平台传过来的参数
    public String unitId = "";
    public String appId = "";
    /**
     * Read in pixels from the local extras, then replaced by the dp value in loadAd; 0 means no
     * size was given.
     */
    public int width = 0;
    public int height = 0;
    public YFAdNativeExpressAds nativeAds;
    public YFNativeExpressAd expressAd;
    /**
     * The listener reads the expressAd field at callback time, so events reach the wrapper created
     * a few lines below rather than an earlier one.
     */
    private void loadAd(final Context context, final ATBiddingListener biddingListener) {
        YFInit.init(BaseApplication.getInstance(), appId);
        nativeAds = new YFAdNativeExpressAds(context, new YFNativeExpressListener() {
            @Override
            public void onAdSuccess() {
                if (expressAd != null) {
                    expressAd.onAdSuccess();
                }
                if (biddingListener != null) {
                    // eCPM is reported as a long in RMB cents; a negative value is clamped to 0,
                    // and the wrapper is passed as the cached ad.
                    long ecpm = nativeAds.getEcpm();
                    YFLog.debug("YFNativeAdapter NativeAd ecpm : " + ecpm);
                    if (ecpm < 0) ecpm = 0;
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, UUID.randomUUID().toString(), null, ATAdConst.CURRENCY.RMB_CENT), expressAd);
                } else {
                    if (mLoadListener != null) {
                        // On the plain load path the wrapper is handed to mLoadListener as the
                        // loaded native ad.
                        mLoadListener.onAdCacheLoaded(expressAd);
                    }
                }
            }

            @Override
            public void onAdRenderSuccess(List<ExpView> views) {
                if (expressAd != null) {
                    expressAd.onAdRenderSuccess(views);
                }
            }

            @Override
            public void onAdFailed(YFAdError error) {
                // The wrapper sees the failure first, then the listener that started the request.
                if (expressAd != null) {
                    expressAd.onAdFailed(error);
                }
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.msg), null);
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(error.code, error.msg);
                    }
                }
            }

            @Override
            public void onAdClicked(ExpView mExpressView) {
                if (expressAd != null) {
                    expressAd.onAdClicked(mExpressView);
                }
            }

            @Override
            public void onAdExposure(ExpView mExpressView) {
                if (expressAd != null) {
                    expressAd.onAdExposure(mExpressView);
                }
            }

            @Override
            public void onAdClosed(ExpView mExpressView) {
                if (expressAd != null) {
                    expressAd.onAdClosed(mExpressView);
                }
            }

            @Override
            public void onAdRenderFailed() {
                if (expressAd != null) {
                    expressAd.onAdRenderFailed();
                }
            }

            @Override
            public void onAdRenderFailed(ExpView mExpressView) {
                if (expressAd != null) {
                    expressAd.onAdRenderFailed(mExpressView);
                }
            }
        });

        // Built after the SDK object because it takes nativeAds and the bidding listener.
        expressAd = new YFNativeExpressAd(context, nativeAds, biddingListener);
        // Converts the requested pixel size to dp; e.g. 900 px at density 3 gives 300 dp.
        width = ScreenUtil.px2dip(context, width);
        height = ScreenUtil.px2dip(context, height);
        // Without a width the ad spans the screen minus 30 dp: a 1080 px screen at density 3 gives
        // 1080 - 90 = 990 px, which is 330 dp. A height of 0 is passed on unchanged.
        if(width == 0) {
            width = ScreenUtil.px2dip(context, ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30));
        }
        expressAd.loadAd(unitId, width, height);
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {

        try {
            // The value's toString is parsed as an int; a missing key keeps the previous width,
            // and a parse error is printed and also keeps it, e.g. "320" sets 320 while "auto"
            // leaves width as it was.
            if (localExtras.containsKey("key_width")) {
                width = Integer.parseInt(localExtras.get("key_width").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (localExtras.containsKey("key_height")) {
                height = Integer.parseInt(localExtras.get("key_height").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A present key with a null value still passes the check and gives a null id.
        if (serverExtras.containsKey("appid") && serverExtras.containsKey("unitid")) {
            appId = (String) serverExtras.get("appid");
            unitId = (String) serverExtras.get("unitid");

            YFUtil.switchMainThread(() -> {
                loadAd(context, null);
            });
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
        }
    }

    @Override
    public void destory() {
        YFLog.debug(TAG + " destroy ");
        // The field is cleared whether or not a wrapper existed, so any later SDK events are
        // dropped by the listener's null checks.
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = null;
    }

    @Override
    public String getNetworkName() {
        return YFInit.networkName;
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YFInit.sdkVersion;
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {


        try {
            if (localExtras.containsKey("key_width")) {
                width = Integer.parseInt(localExtras.get("key_width").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (localExtras.containsKey("key_height")) {
                height = Integer.parseInt(localExtras.get("key_height").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (serverExtras.containsKey("appid") && serverExtras.containsKey("unitid")) {
            appId = (String) serverExtras.get("appid");
            unitId = (String) serverExtras.get("unitid");

            // Stores the bidding listener in the base class before the load starts.
            setBiddingListener(biddingListener);
            YFUtil.switchMainThread(() -> {
                loadAd(context, biddingListener);
            });
        } else {
            // On missing ids both the bidding listener and mLoadListener are told, while the plain
            // load path can only tell mLoadListener.
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or unitid is empty!"), null);
            }
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
        }
        YFLog.debug(TAG + " startBiddingRequest appid_" + appId + ",mUnitid_" + unitId);

        // true is returned on both branches, also when the failure was already reported.
        return true;
    }

}
