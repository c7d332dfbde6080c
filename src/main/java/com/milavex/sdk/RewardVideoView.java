package com.milavex.sdk;

import android.content.Context;
import android.view.View;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** The rewarded video screen (layout milavex_layout_reward). */
public class RewardVideoView extends RewardBaseView {
    public RewardVideoView(Context context, MilavexAdUnit adUnit) {
        super(context, adUnit);
    }

    @Override
    public View createRootView(Context context) {
        return View.inflate(context, ResourceUtils.getLayoutId(context, "milavex_layout_reward"), null);
    }

    /** Shows that the reward is earned: the countdown label becomes a close label. */
    public void onRewardGranted() {
        if (leftTimeLayout != null) leftTimeLayout.setVisibility(GONE);
        if (closeImage != null) closeImage.setVisibility(VISIBLE);
    }
}
