package com.norvabex.sspsdk;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

/**
 * The ad loader an app gets from QyClient.createAdNative: one load call per ad kind.
 */
public interface IQYNative {
    void loadSplashAd(@NonNull QyAdSlot slot, @NonNull SplashAdListener listener);

    void loadRewardVideoAd(@NonNull QyAdSlot slot, @NonNull RewardVideoAdListener listener);

    void loadFullScreenAd(@NonNull QyAdSlot slot, @NonNull FullScreenAdListener listener);

    void loadNativeAd(@NonNull QyAdSlot slot, @NonNull QYNativeAdListener listener);

    void loadBannerAd(@NonNull QyAdSlot slot, @NonNull BannerAdListener listener);

    interface SplashAdListener extends AdErrorCallback {
        void onSplashAdLoad(IQySplash splash);

        void onTimeout();
    }

    interface RewardVideoAdListener extends AdErrorCallback {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface FullScreenAdListener extends AdErrorCallback {
        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }

    interface QYNativeAdListener extends AdErrorCallback {
        void onNativeAdLoad(List<IQyNativeAd> ads);
    }

    interface BannerAdListener extends AdErrorCallback {
        void onBannerAdLoad(IQyBanner banner);
    }
}
