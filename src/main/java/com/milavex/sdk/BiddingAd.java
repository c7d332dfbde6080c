/*
 * Base for bidding ad types. It holds the load request and its placement id, checks a request
 * before a load, and reports status, price and extra params. Those come from biddingAdapter once a
 * subclass sets it; until then local fallbacks are used. Subclasses set biddingAdapter and
 * adStatus and implement the win and loss notifications. activityCallback passes activity resume
 * and pause on to the adapter.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.IBidding;

import java.util.HashMap;
import java.util.Map;

/**
 * Bidding 广告基础类
 */
public abstract class BiddingAd implements IBidding {
    /**
     * 当前广告位id
     */
    protected String codeId;

    /**
     * The request is stored even when null so validateRequest can report it; codeId stays null in
     * that case.
     */
    public BiddingAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        if (adRequest != null) {
            codeId = adRequest.getCodeId();
        }
    }
    /**
     *
     * 判断请求是否正常
     *
     * @return {@link AdError}
     */
    public AdError validateRequest() {
        // Checks run in a fixed order and the first failure wins; null means the request may
        // proceed. For example, a null request on an uninitialized SDK yields
        // ERROR_AD_CODE_ID_EMPTY, not ERROR_AD_NOT_INIT.
        if (adRequest == null || TextUtils.isEmpty(adRequest.getCodeId())) {
            Logger2.logError("PlacementId with AdRequest can't is null");
            return AdError.ERROR_AD_CODE_ID_EMPTY;
        }

        if (!MilaVexSdk.getInstance().isInitialized()) {
            Logger2.logError("MilaVex AdSdk not initialize");
            return AdError.ERROR_AD_NOT_INIT;
        }
        // This reads the local adStatus field, not the adapter status that getAdStatus would
        // return.
        if (adStatus == AdStatus.AdStatusLoading) {
            Logger2.logError("Ad is Loading");
            return AdError.ERROR_AD_LOAD_FAIL_LOADING;
        }
        return null;
    }

    /**
     * 广告请求 data
     */
    protected AdRequest adRequest;
    /**
     * 广告加载状态
     */
    protected AdStatus adStatus = AdStatus.AdStatusNone;
    /**
     * 竞价广告
     */
    protected AbstractAd biddingAdapter;

    /**
     * Only resume and pause reach the adapter; the null checks cover lifecycle events that arrive
     * before any adapter is set.
     */
    protected AdLifecycleManager.LifecycleListener activityCallback = new AdLifecycleManager.LifecycleListener() {
        @Override
        public void onCreate(Activity activity) {

        }

        @Override
        public void onStart(Activity activity) {

        }

        @Override
        public void onResume(Activity activity) {
            Logger2.logInfoIfForced("---act: " + this.getClass().getSimpleName() + "onResume: " + activity.getLocalClassName());
            if (biddingAdapter != null) {
                biddingAdapter.onResume(activity);
            }
        }

        @Override
        public void onPause(Activity activity) {
            Logger2.logInfoIfForced("---act: " + this.getClass().getSimpleName() + "onPause: " + activity.getLocalClassName());
            if (biddingAdapter != null) {
                biddingAdapter.onPause(activity);
            }
        }

        @Override
        public void onStop(Activity activity) {

        }
    };

    /**
     * 获取广告状态
     *
     * @return ad load status
     */
    public AdStatus getAdStatus() {
        // Once an adapter exists, its status is used instead of the local field.
        if (biddingAdapter != null) {
            return biddingAdapter.getAdStatus();
        } else {
            return adStatus;
        }
    }

    /**
     * 获取竞价信息
     */
    public int getBidPrice() {
        Logger2.logDebug(this.getClass().getSimpleName() + "----getBidPrice" + biddingAdapter);
        // With no adapter yet, the price is 0.
        if (biddingAdapter != null) {
            return biddingAdapter.getPrice();
        }
        return 0;
    }

    /**
     * 获取广告Bidding  请求额外参数列表
     */
    public Map<String, Object> getExtraInfo() {
        if (biddingAdapter != null) {
            return biddingAdapter.getBaseParams();
        }
        // A new empty map is returned rather than null, so callers can read or add entries without
        // a null check.
        return new HashMap<>();
    }

    @Override
    public abstract void sendLossNotification(Map<String, Object> params);

    @Override
    public abstract void sendWinNotification(Map<String, Object> params);

}
