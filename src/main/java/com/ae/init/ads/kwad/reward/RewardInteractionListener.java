/*
 * Wraps the caller's reward video listener and reports clicks and play start under posId with type
 * 8, where feed events use 10, before forwarding them. Every other callback is only forwarded when
 * a listener is set. RewardVideoAdWrapper installs one of these in setRewardAdInteractionListener.
 */
package com.ae.init.ads.kwad.reward;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Reports reward video click and play start through ThirdReportUtil before forwarding events to the wrapped listener.
 */
public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * May be null; each callback checks for null before forwarding, so a null listener only drops
     * the forwarding, never the reports.
     */
    public KsRewardVideoAd.RewardAdInteractionListener listener;
    public String posId;

    public RewardInteractionListener(KsRewardVideoAd.RewardAdInteractionListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onAdClicked() {
        // Reported before forwarding, so the click is counted even if the wrapped listener is null
        // or throws.
        ThirdReportUtil.reportClick(posId, 8);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) {
            listener.onPageDismiss();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (listener != null) {
            listener.onVideoPlayError(code, extra);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (listener != null) {
            listener.onVideoPlayEnd();
        }
    }

    @Override
    public void onVideoPlayStart() {
        // Play start is the only playback event that reaches ThirdReportUtil; end, skip and errors do not.
        ThirdReportUtil.reportShow(posId, 8);
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    @Override
    public void onVideoSkipToEnd(long l) {
        if (listener != null) {
            listener.onVideoSkipToEnd(l);
        }
    }

    /**
     * Reward verification, including step and extra rewards below, is only forwarded and never
     * reported through ThirdReportUtil.
     */
    @Override
    public void onRewardVerify() {
        if (listener != null) {
            listener.onRewardVerify();
        }
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
        if (listener != null) {
            listener.onRewardStepVerify(taskType, currentTaskStatus);
        }
    }

    @Override
    public void onExtraRewardVerify(int type) {
        if (listener != null) {
            listener.onExtraRewardVerify(type);
        }
    }
}
