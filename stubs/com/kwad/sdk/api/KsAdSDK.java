// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): in memory, no network; a load is answered with ads built from the scene.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.KSAdInfoData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new StandInLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** One ad of every kind, priced and titled after its pos id; showing it plays its events at once. */
    static class StandInAd implements KsFeedAd, KsSplashScreenAd, KsInterstitialAd, KsFullScreenVideoAd, KsRewardVideoAd {
        final long posId;
        int ecpm;
        KsFeedAd.AdInteractionListener feedListener;
        KsInterstitialAd.AdInteractionListener interstitialListener;
        FullScreenVideoAdInteractionListener fullScreenListener;
        RewardAdInteractionListener rewardListener;

        StandInAd(long posId) {
            this.posId = posId;
            this.ecpm = (int) (posId % 1000);
        }

        @Override public int getECPM() { return ecpm; }

        @Override public void setBidEcpm(int e) { ecpm = e; }

        @Override public void setBidEcpm(long e, long second) { ecpm = (int) e; }

        @Override public int getInteractionType() { return 1; }

        @Override public int getMaterialType() { return 1; }

        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.singletonMap("posId", posId); }

        @Override public void reportAdExposureFailed(int code, AdExposureFailedReason reason) { }

        @Override public boolean isAdEnable() { return true; }

        @Override public boolean isVideo() { return false; }

        @Override public KSAdInfoData getKSAdInfoData() { return new KSAdInfoData("Kuaishou ad " + posId); }

        @Override public List<KSAdInfoData> getKSAdInfoDatas() { return Collections.singletonList(getKSAdInfoData()); }

        /** A view that counts as shown once attached and reports taps as clicks. */
        private View adView(Context context, Runnable onShow, Runnable onClick) {
            FrameLayout view = new FrameLayout(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) { onShow.run(); }

                @Override public void onViewDetachedFromWindow(View v) { }
            });
            view.setOnClickListener(v -> onClick.run());
            return view;
        }

        @Override
        public View getFeedView(Context context) {
            return adView(context, () -> { if (feedListener != null) feedListener.onAdShow(); }, () -> { if (feedListener != null) feedListener.onAdClicked(); });
        }

        @Override public void render(AdRenderListener listener) { }

        @Override public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) { feedListener = listener; }

        @Override public void setVideoPlayConfig(KsAdVideoPlayConfig config) { }

        @Override public void setVideoSoundEnable(boolean enable) { }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            return adView(context, () -> { if (listener != null) listener.onAdShowStart(); }, () -> { if (listener != null) listener.onAdClicked(); });
        }

        @Override public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) { interstitialListener = listener; }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            if (interstitialListener == null) return;
            interstitialListener.onAdShow();
            interstitialListener.onAdClosed();
        }

        @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { fullScreenListener = listener; }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (fullScreenListener == null) return;
            fullScreenListener.onVideoPlayStart();
            fullScreenListener.onVideoPlayEnd();
            fullScreenListener.onPageDismiss();
        }

        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { rewardListener = listener; }

        @Override public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener) { }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (rewardListener == null) return;
            rewardListener.onVideoPlayStart();
            rewardListener.onVideoPlayEnd();
            rewardListener.onRewardVerify();
            rewardListener.onPageDismiss();
        }
    }

    static class StandInLoadManager implements KsLoadManager {
        private final Handler main = new Handler(Looper.getMainLooper());

        private static List<StandInAd> ads(KsScene scene) {
            List<StandInAd> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) list.add(new StandInAd(scene.getPosId()));
            return list;
        }

        private static boolean bad(KsScene scene) {
            return scene == null || scene.getPosId() <= 0;
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
            main.post(() -> {
                if (bad(scene)) { l.onError(40003, "no ad"); return; }
                l.onRequestResult(1);
                l.onSplashScreenAdLoad(new StandInAd(scene.getPosId()));
            });
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
            main.post(() -> {
                if (bad(scene)) { l.onError(40003, "no ad"); return; }
                l.onFeedAdLoad(new ArrayList<>(ads(scene)));
            });
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
            main.post(() -> {
                if (bad(scene)) { l.onError(40003, "no ad"); return; }
                List<KsInterstitialAd> list = new ArrayList<>(ads(scene));
                l.onRequestResult(list.size());
                l.onInterstitialAdLoad(list);
            });
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
            main.post(() -> {
                if (bad(scene)) { l.onError(40003, "no ad"); return; }
                List<KsFullScreenVideoAd> list = new ArrayList<>(ads(scene));
                l.onFullScreenVideoResult(list);
                l.onFullScreenVideoAdLoad(list);
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
            main.post(() -> {
                if (bad(scene)) { l.onError(40003, "no ad"); return; }
                List<KsRewardVideoAd> list = new ArrayList<>(ads(scene));
                l.onRewardVideoResult(list);
                l.onRewardVideoAdLoad(list);
            });
        }
    }
}
