/*
 * Entry point that loads splash, reward video, full-screen, native and banner ads for the host
 * app. Each load method first calls reportInvalidCodeId, which fails the listener with error 6
 * when the slot's code id is empty, then hands the slot to a type-specific loader or builds an
 * AdProvider request. Splash, full-screen and native loads skip that check when
 * SdkGlobals.isQcAppId() is true; reward and banner loads always run it. Request errors for reward
 * and full-screen ads, and reward and banner results, reach listeners through the main-thread
 * executor.
 */
package com.norvabex.sspsdk.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.banner.BannerAdLoader;
import com.norvabex.sspsdk.fullscreen.FullScreenAdLoader;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.ad.request.AdCallback;
import com.norvabex.sspsdk.ad.request.AdProvider;
import com.norvabex.sspsdk.reward.RewardVideoAdImpl;
import com.norvabex.sspsdk.reward.TrueViewRewardVideoAdImpl;
import com.norvabex.sspsdk.splash.SplashLoader;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.feedback.FeedbackReporter;
import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;

import java.util.List;

/**
 * Clazz defines apis for loading ads.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NativeAdLoader implements IQYNative {

    /**
     * Passed to the splash, native, banner and full-screen loaders and to download-type reward
     * ads.
     */
    public final Context context;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Static accessor the anonymous AdCallback classes use to read the context of their enclosing
     * loader.
     */
    public static Context getContext(NativeAdLoader loader) {
        return loader.context;
    }

    /**
     * 检查广告位 ID 是否为空, 为空则回调广告加载失败的异常.
     *
     * @param codeId   广告位 ID
     * @param callback 广告加载监听
     * @return 是否已回调错误
     */
    public final boolean reportInvalidCodeId(String codeId, AdErrorCallback callback) {
        // A null callback gets no error, so the method returns false and the caller goes on
        // loading even with an empty code id.
        if (WebViewUtils.isEmpty(codeId) && callback != null) {
            callback.onError(6, "code id or load callback is null");
            return true;
        }

        return false;
    }

    @Override
    public void loadSplashAd(@NonNull final QyAdSlot slot,
                             @NonNull final SplashAdListener listener) {
        // Apps whose id begins with qc_ may load splash ads without a code id.
        if (!SdkGlobals.isQcAppId() && reportInvalidCodeId(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        new SplashLoader(context).load(slot, listener);
    }

    @Override
    public void loadRewardVideoAd(@NonNull final QyAdSlot adSlot,
                                  @NonNull final RewardVideoAdListener rewardListener) {
        if (reportInvalidCodeId(adSlot.getCodeId(), rewardListener)) {
            return;
        }

        adSlot.getCodeId();
        FeedbackReporter.getInstance().report();

        // Builds and sends the reward request; the ad-network token flag follows isQcAppId(),
        // whereas full-screen requests always set it.
        AdProvider.builder()
                .setAdSlot(adSlot)
                .setAdType(AdType.REWARD)
                .setNeedAdnToken(SdkGlobals.isQcAppId())
                .setCallback(new AdCallback() {
                    @Override
                    public void onSuccess(@NonNull AdZone adZone) {
                        final Context context = getContext(NativeAdLoader.this);
                        List<AdInfo> ads = adZone.getAds();
                        // Only the first ad of the zone is used; a null or empty list yields null
                        // and so the empty-ad error below.
                        AdInfo ad = ads == null || ads.size() <= 0 ? null : ads.get(0);
                        if (ad == null) {
                            // For example, a zone whose ad list is empty ends here with error 5,
                            // delivered on the main thread.
                            ThreadSchedulers.mainThreadExecutor().execute(new EmptyAdErrorRunnable(rewardListener));
                        } else if (ad.isDownloadType()) {
                            // Download-type ads are handed the listener directly; this code posts
                            // no load callback for them.
                            new RewardVideoAdImpl(context, adSlot, ad, rewardListener);
                        } else {
                            // Other ads are wrapped with the slot's video orientation and
                            // delivered through RewardLoadRunnable on the main thread.
                            final TrueViewRewardVideoAdImpl adResult = new TrueViewRewardVideoAdImpl(
                                    adSlot, adSlot.getVideoAdOrientation(), ad);

                            ThreadSchedulers.mainThreadExecutor().execute(new RewardLoadRunnable(rewardListener, adResult));
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        // Request errors reach the listener on the main thread with code and
                        // message unchanged.
                        ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                rewardListener.onError(code, message);
                            }
                        });
                    }
                }).build().sendRequest();
    }

    @Override
    public void loadFullScreenAd(@NonNull final QyAdSlot adSlot,
                                 @NonNull final FullScreenAdListener listener) {
        // Same qc_ exemption as splash: those apps skip the code id check.
        if (!SdkGlobals.isQcAppId() && reportInvalidCodeId(adSlot.getCodeId(), listener)) {
            return;
        }

        adSlot.getCodeId();
        // Full-screen requests always ask for the ad-network token, whatever the app id.
        AdProvider.builder()
                .setAdType(AdType.FULL_SCREEN)
                .setNeedAdnToken(true)
                .setAdSlot(adSlot)
                .setCallback(new AdCallback() {
                    @Override
                    public void onSuccess(@NonNull AdZone adZone) {
                        // FullScreenAdLoader receives the whole zone, the context and the
                        // listener; no thread hop is made here.
                        FullScreenAdLoader.loadFullScreenAd(adSlot, adZone, getContext(NativeAdLoader.this), listener);
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        // Any throwable from posting is logged rather than propagated, so in that
                        // case the listener gets no error callback.
                        try {
                            ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(code, message);
                                }
                            });
                        } catch (Throwable t) {
                            Logger.logError("ssp_sdk", "loadPauseAd onError: ", t);
                        }
                    }
                }).build().sendRequest();
    }

    @Override
    public void loadNativeAd(@NonNull QyAdSlot slot, @NonNull final QYNativeAdListener listener) {
        if (!SdkGlobals.isQcAppId() && reportInvalidCodeId(slot.getCodeId(), listener)) {
            return;
        }

        // Delegates to the nativead package's loader of the same simple name, hence the fully
        // qualified name.
        com.norvabex.sspsdk.nativead.NativeAdLoader.load(context, slot, listener);
    }

    @Override
    public void loadBannerAd(@NonNull QyAdSlot slot, @NonNull final BannerAdListener listener) {
        // Banner loads always check the code id, even for qc_ app ids.
        if (reportInvalidCodeId(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        // The wrapper re-posts banner callbacks to the main thread before the caller's listener
        // sees them.
        BannerAdLoader.loadBannerAd(context, slot, new BannerAdListenerWrapper(this, listener));
    }
}
