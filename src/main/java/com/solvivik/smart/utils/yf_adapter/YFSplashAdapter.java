/*
 * Connects the YF splash SDK to the AnyThink CustomSplashAdapter contract. A plain load or a
 * client-side bid reads appid and unitid from localMap, then runs startLoadAds on the main thread.
 * startLoadAds reads an optional pixel size from serverMap, converts it to dp, and initialises the
 * SDK. It then creates splashAds with a listener and calls loadOnly. Load results go to the
 * bidding listener in bidding mode or to mLoadListener otherwise. Display events go to
 * mImpressionListener, and show draws the splash into the container the mediation supplies.
 */
package com.solvivik.smart.utils.yf_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.yfanads.android.core.splash.YFAdSplashAds;
import com.yfanads.android.core.splash.YFSplashListener;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.ScreenUtil;
import com.yfanads.android.utils.YFLog;
import com.yfanads.android.utils.YFUtil;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.utils.DpUtils;

import java.util.Map;
import java.util.UUID;

public class YFSplashAdapter extends CustomSplashAdapter {

    /**
     * These fields start as pixels read from serverMap and are overwritten with dp values in
     * startLoadAds; they keep their values between loads.
     */
    public int width=0;
    public int height=0;

    public static final String TAG = "YFSplashAdapter111";
    public String unitId;
    public String appId;
    /**
     * Null until startLoadAds runs, so isAdReady, show and destory all check it first.
     */
    public YFAdSplashAds splashAds;
    @Override
    public String getNetworkSDKVersion() {
        return YFInit.sdkVersion;
    }

    @Override
    public boolean isAdReady() {
        return splashAds != null && splashAds.isReady();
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
    public void loadCustomNetworkAd(final Context context, Map<String, Object> localMap, Map<String, Object> serverMap) {
        // Both keys must be present; without them the load fails at once with an empty error code
        // and the SDK is never touched.
        if(!localMap.containsKey("appid") || !localMap.containsKey("unitid")){
            //回调
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
            return;
        }
        appId = (String) localMap.get("appid");
        unitId = (String) localMap.get("unitid");

        YFLog.debug(TAG+" loadCustomNetworkAd appid_" + appId + ",mUnitid_" + unitId);

        // Null is passed as the bidding listener, so the load results in startLoadAds go to
        // mLoadListener.
        YFUtil.switchMainThread(() -> startLoadAds(context, serverMap, null));
    }

    /**
     * 用于topon 的竞价广告
     */
    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> localMap, Map<String,Object> serverMap, final ATBiddingListener biddingListener) {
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
            YFLog.info(TAG+" startBiddingRequest appid_" + appId + ",mUnitid_" + unitId+" "+this);
            YFUtil.switchMainThread(() -> startLoadAds(context, serverMap, biddingListener));
        }
        // Returns true even when the keys are missing, because that failure has already been
        // reported through the bidding listener.
        return true;
    }

    private void startLoadAds(Context context, Map<String,Object> serverMap, ATBiddingListener biddingListener){
        try {
            // A missing key or a value that does not parse as an integer, such as "1080.0", leaves
            // the field unchanged; the exception is only printed.
            if (serverMap.containsKey("key_width")) {
                width = Integer.parseInt(serverMap.get("key_width").toString());
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        try {
            if (serverMap.containsKey("key_height")) {
                height = Integer.parseInt(serverMap.get("key_height").toString());
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        YFLog.info(TAG+" startLoadAds appid_" + appId + ",mUnitid_" + unitId+" "+this);
        // 20 dp is taken off the height, in pixels, before conversion; at density 3, key_width
        // 1080 and key_height 2340 give 1080/3 = 360 dp wide and (2340 - 60)/3 = 760 dp high.
        int heightBottom = DpUtils.dpToPx(20.0F);
        width = ScreenUtil.px2dip(context, width);
        height = ScreenUtil.px2dip(context, height - heightBottom);

        // The SDK is initialised with this load's appId before the splash object is created.
        YFInit.init(BaseApplication.getInstance(), appId);

        // A new splash object replaces any earlier one; its listener captures biddingListener, and
        // whether that is null selects the bidding or the plain load path.
        splashAds=new YFAdSplashAds(context, new YFSplashListener() {
            @Override
            public void onAdFailed(YFAdError error) {
                YFLog.debug(TAG+" onAdFailed "+error.toString() );
                if(biddingListener != null){
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.msg), null);
                }else {
                    if(mLoadListener != null){
                        mLoadListener.onAdLoadError(error.code,error.msg);
                    }
                }
            }

            @Override
            public void onAdSuccess() {
                if(biddingListener != null){
                    long ecpm = splashAds.getEcpm();
                    YFLog.debug(TAG+" SplashAd ecpm : " + ecpm);

                    // A negative ecpm from the SDK becomes a bid of 0; the value is in RMB cents,
                    // and each success gets a new random UUID as its token.
                    if (ecpm < 0){
                        ecpm = 0;
                    }
                    ATBiddingResult atBiddingResult = ATBiddingResult.success(ecpm, UUID.randomUUID().toString(), null, ATAdConst.CURRENCY.RMB_CENT);
                    biddingListener.onC2SBiddingResultWithCache(atBiddingResult, null);
                }else {
                    if(mLoadListener != null){
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onAdExposure() {
                YFLog.debug(TAG+" onAdExposure" );
                if(mImpressionListener != null){
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                YFLog.debug(TAG+" onAdClicked" );
                if(mImpressionListener != null){
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                YFLog.debug(TAG+" onAdClosed" );
                if(mImpressionListener != null){
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdRenderFailed() {
                YFLog.debug(TAG+" onAdRenderFailed" );
                if(mImpressionListener != null){
                    // A render failure is reported as a failed splash display with no error
                    // details attached.
                    mImpressionListener.onSplashAdShowFail(null);
                }
            }
        });

        // The size is passed to the SDK only when both values are non-zero; if either is zero, the
        // SDK uses its own sizing.
        if (width != 0 && height != 0){
            splashAds.setWidth(width);
            splashAds.setHeight(height);
        }
        // loadOnly fetches without showing; display waits for show, which provides the container
        // view.
        splashAds.loadOnly(unitId);

    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // If no load has run, show does nothing and no display callback fires.
        if(splashAds!=null) {
            splashAds.showAds(activity,viewGroup);
        }
    }

    @Override
    public void destory() {
        YFLog.debug(TAG+" destroy" );
        // The mediation calls this method under its own spelling; it releases the SDK splash
        // object if one exists.
        if(splashAds!=null){
            splashAds.destroy();
        }
    }
}
