// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.core.ad.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface ITanxAdLoader {
    void loadRewardAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener);

    interface BaseAdLoadListener {
        void onTimeOut();

        void onError(TanxError error);
    }

    interface OnAdLoadListener<T> extends BaseAdLoadListener {
        void onLoaded(List<T> ads);
    }

    interface OnRewardAdLoadListener<T> {
        void onRewardVideoCached(T ad);

        void onTimeOut();

        void onLoaded(List<T> ads);

        void onError(TanxError error);
    }

    /** Loads one video reward ad (type 32): the data first, then the cached video. */
    class RewardLoader implements ITanxAdLoader {
        @Override
        public void loadRewardAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!TanxSdk.isInit() || slot.getPid() == null || slot.getPid().isEmpty()) {
                    listener.onError(new TanxError(!TanxSdk.isInit() ? 1001 : 1002, !TanxSdk.isInit() ? "sdk not init" : "pid is empty"));
                    return;
                }
                RewardAd ad = new RewardAd(slot);
                listener.onLoaded(Collections.singletonList(ad));
                listener.onRewardVideoCached(ad);
            });
        }
    }

    class RewardAd implements ITanxRewardExpressAd {
        private final TanxAdSlot slot;
        private OnRewardAdListener listener;

        RewardAd(TanxAdSlot slot) {
            this.slot = slot;
        }

        @Override public int getAdType() { return 32; }

        @Override public BidInfo getBidInfo() { return new BidInfo(100L * slot.getPid().length()); }

        @Override public void setOnRewardAdListener(OnRewardAdListener listener) { this.listener = listener; }

        /** Plays the video to its end: show, complete, reward (when the slot asks for one), close. */
        @Override
        public void showAd(Activity activity, VideoParam param) {
            if (listener == null) return;
            listener.onAdShow(null);
            listener.onVideoComplete();
            listener.onRewardArrived(slot.getRewardParam() != null, 0, Map.of("pid", slot.getPid(), "media_uid", String.valueOf(slot.getMediaUid())));
            listener.onAdClose();
        }

        @Override public void destroy() { listener = null; }
    }
}
