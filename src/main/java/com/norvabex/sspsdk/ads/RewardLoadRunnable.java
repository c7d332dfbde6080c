/*
 * Delivers a non-download reward video ad, already built by NativeAdLoader, to the reward listener
 * when the main-thread executor runs it. The listener's load callback therefore happens on the
 * main thread.
 */
package com.norvabex.sspsdk.ads;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.reward.TrueViewRewardVideoAdImpl;

final class RewardLoadRunnable implements Runnable {
    public final IQYNative.RewardVideoAdListener listener;
    public final TrueViewRewardVideoAdImpl adResult;

    public RewardLoadRunnable(IQYNative.RewardVideoAdListener rewardListener, TrueViewRewardVideoAdImpl result) {
        this.listener = rewardListener;
        this.adResult = result;
    }

    @Override
    public void run() {
        listener.onRewardVideoAdLoad(adResult);
    }
}
