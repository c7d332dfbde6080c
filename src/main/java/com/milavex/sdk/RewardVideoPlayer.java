package com.milavex.sdk;

import android.content.Context;
import android.view.View;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** The full-screen interstitial/reward player screen (layout milavex_layout_interstitial). */
public class RewardVideoPlayer extends InterstitialBaseView {
    public RewardVideoPlayer(Context context, MilavexAdUnit adUnit) {
        super(context, adUnit);
    }

    @Override
    public View createRootView(Context context) {
        return View.inflate(context, ResourceUtils.getLayoutId(context, "milavex_layout_interstitial"), null);
    }
}
