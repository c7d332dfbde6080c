// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): in memory, no network; a load is answered with ads built from the scene.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.KSAdInfoData;

import java.util.List;

public interface KsRewardVideoAd extends KsAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    boolean isAdEnable();

    List<KSAdInfoData> getKSAdInfoDatas();

    /** Listener of the "play again" round; the stand-in keeps it but has no second round. */
    default void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playMillis);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int type);
    }
}
