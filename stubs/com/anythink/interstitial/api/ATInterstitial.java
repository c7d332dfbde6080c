// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it,
// or by the custom network adapter the mediation settings (ATMediation) name for the placement.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

import java.util.HashMap;
import java.util.function.Consumer;

public class ATInterstitial {
    /** The scenario last entered per placement, reported in the ATAdInfo of a shown ad. */
    static final java.util.Map<String, String> scenarios = new java.util.HashMap<>();

    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo readyAd;
    private boolean loading;
    /** The custom network serving the loaded ad, or null for the stand-in's own ad. */
    private ATMediation source;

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

    /**
     * Loads one ad for this placement, from the custom adapter the settings name if any; the result
     * arrives on the main thread.
     */
    public void load() {
        if (loading || readyAd != null) {
            return;
        }
        loading = true;
        ATSDK.post(() -> {
            AdError error = AdError.notInited(placementId);
            Consumer<AdError> failed = e -> {
                loading = false;
                if (listener != null) listener.onInterstitialAdLoadFail(e);
            };
            if (error != null) {
                failed.accept(error);
                return;
            }
            Consumer<BaseAd[]> loaded = ads -> {
                loading = false;
                readyAd = new ATAdInfo(placementId, scenarios.get(placementId));
                if (listener != null) listener.onInterstitialAdLoaded();
            };
            source = ATMediation.forPlacement(placementId, CustomInterstitialAdapter.class);
            if (source == null) loaded.accept(null);
            else source.load(context, new HashMap<>(), loaded, failed);
        }, 0);
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    /**
     * Shows the loaded ad: a custom adapter shows its own and its events are passed on; the
     * stand-in's own ad reports show at once and close right after (it has no own screen here).
     */
    public void show(Activity activity, ATShowConfig showConfig) {
        if (readyAd == null) {
            return;
        }
        ATAdInfo shown = new ATAdInfo(placementId, showConfig != null ? showConfig.getScenarioId() : readyAd.getScenarioId());
        readyAd = null;
        if (source != null) {
            ((CustomInterstitialAdapter) source.adapter).internalShow(activity, new CustomInterstitialEventListener() {
                @Override
                public void onInterstitialAdShow() {
                    if (listener != null) listener.onInterstitialAdShow(shown);
                }

                @Override
                public void onInterstitialAdClicked() {
                    if (listener != null) listener.onInterstitialAdClicked(shown);
                }

                @Override
                public void onInterstitialAdClose() {
                    if (listener != null) listener.onInterstitialAdClose(shown);
                }
            });
            return;
        }
        if (listener != null) listener.onInterstitialAdShow(shown);
        ATSDK.post(() -> {
            if (listener != null) listener.onInterstitialAdClose(shown);
        }, 0);
    }
}
