/*
 * Starts an ad request to a QiClient in its constructor and delivers the resulting IQyFullScreenAd
 * to the callback. The client comes from QiClientFactory by order item type, and the slot is built
 * from the ad's code id, adm token and adType, with adType 6 routed to loadTemplateAd. Standard
 * results arrive in onAdLoad and are wrapped as InteractionAdImpl; native results arrive in
 * onNativeAdLoad and build their view first. Outcomes are also sent to PingbackReporter with the
 * milliseconds elapsed since construction.
 */
package com.norvabex.sspsdk.fullscreen;

import android.content.Context;
import android.os.SystemClock;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.event.dispatch.PingbackReporter;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

/**
 * Ad loading processor.
 */
class AdLoader implements QiClient.AdListener, QiClient.NativeAdListener {
    public final AdInfo adData;
    public final Callback<IQyFullScreenAd> callback;
    public final Long startTime;
    public final Context context;
    public final QyAdSlot slot;

    public AdLoader(int adType, AdInfo ad, QyAdSlot slot, Context context, Callback<IQyFullScreenAd> callback) {
        // Taken first so that every pingback's elapsed time covers client creation and the whole
        // request; elapsedRealtime is monotonic, so wall clock changes do not skew it.
        startTime = SystemClock.elapsedRealtime();
        this.callback = callback;
        this.adData = ad;
        this.context = context;
        this.slot = slot;

        QiClient qiClient;
        try {
            qiClient = QiClientFactory.getQiClient(ad.getOrderItemType(), context);
        } catch (Throwable e) {
            onError(-999, "adn type not support!");
            return;
        }

        QiSlot qiSlot = new QiSlot.Builder()
                .codeId(ad.getAdnCodeId())
                .count(1)
                .adType(adType)
                .token(ad.getAdm())
                .build();
        if (6 == adType) {
            qiClient.loadTemplateAd(qiSlot, this);
        } else {
            qiClient.loadAd(qiSlot, this);
        }
    }

    public void onAdLoad(List<QiAd> list) {
        adData.getSlotIndex();
        // A null or empty list fails with code 12 and sends no pingback; otherwise only the first
        // ad is used.
        if (list == null || list.size() <= 0) {
            callback.onError(12, SdkUtils.buildErrorMessage(adData.getOrderItemType(), -999, "adn callback list is empty."));
            return;
        }
        callback.onSuccess(new InteractionAdImpl(adData, list.get(0)));
        PingbackReporter.getInstance().reportAdnServerEvent(adData, SystemClock.elapsedRealtime() - startTime, "", 0, true);
    }

    public void onError(int errorCode, String errorMessage) {
        String adaptedErrorMessage = SdkUtils.buildErrorMessage(adData.getOrderItemType(), errorCode, errorMessage);
        Logger.logError("ssp_full_screen", "loadTemplateAd(): error, adId:" + adData.getSlotIndex() + ";" +
                adaptedErrorMessage, null);
        callback.onError(12, adaptedErrorMessage);
        // The pingback gets the client's raw code and message, while the callback gets the message
        // built by SdkUtils.buildErrorMessage.
        PingbackReporter.getInstance().reportAdnServerEvent(adData, SystemClock.elapsedRealtime() - startTime, errorMessage, errorCode, false);
    }

    // Native ad: its view is created before the ad is delivered.
    public void onNativeAdLoad(List<QiNativeAd> list) {
        adData.getSlotIndex();
        if (list == null || list.size() <= 0) {
            callback.onError(12, SdkUtils.buildErrorMessage(adData.getOrderItemType(), -999, "adn callback list is empty."));
            return;
        }
        QiNativeAd nativeAd = list.get(0);
        final NativeFullScreenAdImpl fullScreenAd =
                new NativeFullScreenAdImpl(adData, slot, nativeAd, context, new VideoAdClickListener(adData, nativeAd));
        // The callback gets the ad only after createView succeeds; a view error is passed on as
        // code 13.
        fullScreenAd.createView(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess(fullScreenAd);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                String adaptedErrorMessage = SdkUtils.buildErrorMessage(adData.getOrderItemType(), errorCode, errorMessage);
                callback.onError(13, adaptedErrorMessage);
            }
        });
        // The success pingback is sent right after createView is called, independent of whether
        // the view later succeeds.
        PingbackReporter.getInstance().reportAdnServerEvent(adData, SystemClock.elapsedRealtime() - startTime, "", 0, true);
    }
}
