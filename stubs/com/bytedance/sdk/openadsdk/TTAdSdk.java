// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): in memory, no network; a load is answered with ads built from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdSdk {
    private static final TTAdManager manager = context -> new StandInAdNative();

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface TTAdManager {
        TTAdNative createAdNative(Context context);
    }

    /** Answers each load on the main thread: adCount ads titled after the slot; a slot without code id is an error. */
    static class StandInAdNative implements TTAdNative {
        private final Handler main = new Handler(Looper.getMainLooper());

        static class Ad implements TTFeedAd, TTDrawFeedAd, TTNativeExpressAd, TTRewardVideoAd, TTFullScreenVideoAd, CSJSplashAd {
            final String codeId;
            final int index;

            Ad(String codeId, int index) {
                this.codeId = codeId;
                this.index = index;
            }

            @Override public String getCodeId() { return codeId; }

            @Override public String getTitle() { return "CSJ ad " + index + " for " + codeId; }
        }

        @SuppressWarnings("unchecked")
        private <T> void answer(AdSlot slot, CommonListener listener, java.util.function.Consumer<List<T>> ok) {
            main.post(() -> {
                if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                    listener.onError(40004, "code id is empty");
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add((T) new Ad(slot.getCodeId(), i));
                ok.accept(ads);
            });
        }

        @Override public void loadFeedAd(AdSlot s, FeedAdListener l) { this.<TTFeedAd>answer(s, l, l::onFeedAdLoad); }

        @Override public void loadStream(AdSlot s, FeedAdListener l) { this.<TTFeedAd>answer(s, l, l::onFeedAdLoad); }

        @Override public void loadDrawFeedAd(AdSlot s, DrawFeedAdListener l) { this.<TTDrawFeedAd>answer(s, l, l::onDrawFeedAdLoad); }

        @Override public void loadNativeAd(AdSlot s, NativeAdListener l) { this.<TTNativeAd>answer(s, l, l::onNativeAdLoad); }

        @Override
        public void loadSplashAd(AdSlot s, CSJSplashAdListener l, int timeout) {
            main.post(() -> {
                if (s == null || s.getCodeId() == null || s.getCodeId().isEmpty()) {
                    l.onSplashLoadFail(new CSJAdError(40004, "code id is empty"));
                    return;
                }
                Ad ad = new Ad(s.getCodeId(), 0);
                l.onSplashLoadSuccess(ad);
                l.onSplashRenderSuccess(ad);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot s, RewardVideoAdListener l) {
            this.<TTRewardVideoAd>answer(s, l, ads -> {
                l.onRewardVideoAdLoad(ads.get(0));
                l.onRewardVideoCached(ads.get(0));
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot s, FullScreenVideoAdListener l) {
            this.<TTFullScreenVideoAd>answer(s, l, ads -> {
                l.onFullScreenVideoAdLoad(ads.get(0));
                l.onFullScreenVideoCached(ads.get(0));
            });
        }

        @Override public void loadNativeExpressAd(AdSlot s, NativeExpressAdListener l) { this.<TTNativeExpressAd>answer(s, l, l::onNativeExpressAdLoad); }

        @Override public void loadBannerExpressAd(AdSlot s, NativeExpressAdListener l) { this.<TTNativeExpressAd>answer(s, l, l::onNativeExpressAdLoad); }

        @Override public void loadExpressDrawFeedAd(AdSlot s, NativeExpressAdListener l) { this.<TTNativeExpressAd>answer(s, l, l::onNativeExpressAdLoad); }

        @Override public void loadInteractionExpressAd(AdSlot s, NativeExpressAdListener l) { this.<TTNativeExpressAd>answer(s, l, l::onNativeExpressAdLoad); }
    }
}
