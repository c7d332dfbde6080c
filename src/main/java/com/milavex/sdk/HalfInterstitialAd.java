/*
 * showAd registers an InterstitialHelper only when the listener also implements the nested
 * AdEventListener. It then caches the unit, marks the bundle with isHalfInterstitial and launches
 * the activity with reward_act for reward units or interstitial_act for the rest. The load
 * parameters given to the constructor are what launch receives. release unregisters the helper;
 * calling it again, or without a prior showAd, does nothing.
 */
package com.milavex.sdk;

import android.content.Context;
import android.os.Bundle;

import com.milavex.sdk.base.activity.BaseAdActivity;
import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * Opens the interstitial or reward ad activity in half-screen mode.
 */
public class HalfInterstitialAd extends BaseAdAdapter {
    public AdLoadParams callback;
    public final AdListeners.AdEventListener adListener;
    public InterstitialHelper interstitialHelper;

    public interface AdEventListener extends  AdListeners.AdEventListener, AdListeners.ShowListener{
        void onAdShown2();

        void onAdClosed2();
    }

    public void showAd(Context context, MilavexAdUnit milavexAdUnit, Bundle bundle) {
        AdConfig config = (AdConfig) milavexAdUnit.getAdConfig();

        if (adListener instanceof AdEventListener) {
            interstitialHelper = new InterstitialHelper(milavexAdUnit, (AdEventListener) adListener, milavexAdUnit.getUuid());
            interstitialHelper.register();
        }

        AdCache.cacheAdUnit(milavexAdUnit);
        String action;
        if (milavexAdUnit.rewardType()) {
            action = "reward_act";
        } else {
            action = "interstitial_act";
        }
        // A null bundle is passed to launch as it is, without the half-interstitial flag.
        if (bundle != null) {
            bundle.putBoolean("isHalfInterstitial", true);
        }
        BaseAdActivity.launch(context, milavexAdUnit.getUuid(), bundle, action, callback);
    }

    @Override
    public boolean isImageOrVideo(MilavexAdUnit adunit) {
        if (adunit != null){
            return adunit.isImageAd()||adunit.isVideoAd();
        }
        return false;
    }

    public void release(MilavexAdUnit milavexAdUnit) {
        if (interstitialHelper != null) {
            interstitialHelper.unregister();
            interstitialHelper = null;
        }
    }

    public HalfInterstitialAd(AdLoadParams loadParams, AdListeners.AdEventListener loadListener) {
        callback = loadParams;
        adListener = loadListener;
    }
}
