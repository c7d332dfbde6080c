package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.Map;

/**
 * Receives the actions the interstitial/reward screen reports for one ad and turns them into the
 * manager's callbacks: show, click, close, reward, play start/end, play failure, landing page.
 */
public class InterstitialHelper implements AdEventReporter.ActionListener {
    public final MilavexAdUnit adUnit;
    public final HalfInterstitialAd.AdEventListener listener;
    public final String uuid;

    public InterstitialHelper(MilavexAdUnit adUnit, HalfInterstitialAd.AdEventListener listener, String uuid) {
        this.adUnit = adUnit;
        this.listener = listener;
        this.uuid = uuid;
    }

    public void register() {
        AdEventReporter.register(uuid, this);
    }

    public void unregister() {
        AdEventReporter.unregister(uuid, this);
    }

    @Override
    public void onAction(String action, Map<String, Object> params) {
        switch (action) {
            case "action.reward.video.show": listener.onAdLoaded(adUnit); break;
            case "action.reward.video.click": listener.onAdClicked(); break;
            case "action.reward.video.get": listener.onAdClosed(); break;
            case "action.reward.video.play": listener.onAdClosed2(); break;
            case "action.reward.video.complete": listener.onAdShown2(); break;
            case "action.reward.video.play.fail": listener.onAdError(String.valueOf(params.get("error"))); break;
            case "action.reward.video.close": listener.onAdStateChanged(true); break;
            case "action.land.page.show": listener.onAdShown(); break;
            case "action.land.page.dismiss": listener.onAdHidden(); break;
            default: break;
        }
    }
}
