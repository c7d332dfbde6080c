// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    /** The scenario last entered per placement, reported in the ATAdInfo of a shown ad. */
    static final java.util.Map<String, String> scenarios = new java.util.HashMap<>();

    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo readyAd;
    private boolean loading;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }

    /** Loads one ad for this placement; the result arrives on the main thread. */
    public void load() {
        if (loading || readyAd != null) {
            return;
        }
        loading = true;
        ATSDK.post(() -> {
            loading = false;
            AdError error = AdError.notInited(placementId);
            if (error != null) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
                return;
            }
            readyAd = new ATAdInfo(placementId, scenarios.get(placementId));
            if (listener != null) listener.onInterstitialAdLoaded();
        }, 0);
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    /** Shows the loaded ad: reports show at once and close right after (the ad has no own screen here). */
    public void show(Activity activity, ATShowConfig showConfig) {
        if (readyAd == null) {
            return;
        }
        ATAdInfo shown = new ATAdInfo(placementId, showConfig != null ? showConfig.getScenarioId() : readyAd.getScenarioId());
        readyAd = null;
        if (listener != null) listener.onInterstitialAdShow(shown);
        ATSDK.post(() -> {
            if (listener != null) listener.onInterstitialAdClose(shown);
        }, 0);
    }
}
