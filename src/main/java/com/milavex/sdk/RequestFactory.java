/*
 * Starts one ad bid request. It checks the shared request queue and the configured ads URL, then
 * enqueues an AdsBidRequest carrying the load parameters and listener. Each early failure goes to
 * the listener's onLoadFailed with a null request id, and no request is queued.
 */
package com.milavex.sdk;

import android.text.TextUtils;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.net.URL;
import java.util.List;

/**
 * 请求工厂类，主要提供加载广告的功能。
 */

public class RequestFactory {

    /**
     * 加载广告数据
     */
    public static void loadAd(final AdLoadParams adLoadParams, final LoadListener listener) {
        if (NetworkHelper.getRequestQueue() == null) {
            if (listener != null) {
                listener.onLoadFailed(AdError.ERROR_AD_NETWORK.getErrorCode(), "request queue exception", null, adLoadParams);
            }
            return;
        }

        try {
            String adsUrl = AdConfigManager.getInstance().getAdsUrl();
            if (TextUtils.isEmpty(adsUrl)) {
                if (listener != null) {
                    AdError error = AdError.ERROR_AD_BAD_REQUEST;
                    listener.onLoadFailed(error.getErrorCode(), error.getMessage(), null, adLoadParams);
                }
                return;
            }
            // A malformed ads URL throws here and is caught below, where it is reported as a
            // network error.
            String host = new URL(adsUrl).getHost();

            // When NetworkChecker rejects the host, nothing is queued and the listener gets a "no
            // network exception" failure.
            if (NetworkChecker.isDebugEnabled(host)) {
                AdsBidRequest request;
                request = new AdsBidRequest(adsUrl, adLoadParams, listener);
                NetworkHelper.getRequestQueue().add(request);

            } else {
                if (listener != null) {
                    listener.onLoadFailed(AdError.ERROR_AD_NETWORK.getErrorCode(), "no network exception", null, adLoadParams);
                }
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("RequestFactory loadAd error: ", e);
            if (listener != null) {
                listener.onLoadFailed(AdError.ERROR_AD_NETWORK.getErrorCode(), e.getMessage(), null, adLoadParams);
            }
        }
    }

    public interface LoadListener {

        void onAdsLoaded(List<MilavexAdUnit> unitList, AdLoadParams adLoadParams);

        void onLoadFailed(int errorCode, String errorMessage, String requestId, AdLoadParams adLoadParams);
    }
}
