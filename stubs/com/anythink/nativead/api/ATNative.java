// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it,
// or by the custom network adapter the mediation settings (ATMediation) name for the placement.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ATNative {
    static final Map<String, String> scenarios = new HashMap<>();

    private final Context context;
    private final String placementId;
    private ATNativeNetworkListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private ATAdMultipleLoadedListener multipleLoadedListener;
    private NativeAd cached;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        sourceStatusListener = listener;
    }

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener listener) {
        multipleLoadedListener = listener;
    }

    /**
     * Requests one ad, from the custom adapter the settings name if any (the ad it hands over is
     * wrapped); the answer arrives on the main thread.
     */
    public void makeAdRequest() {
        ATSDK.post(() -> {
            AdError error = AdError.notInited(placementId);
            if (error != null) {
                if (listener != null) listener.onNativeAdLoadFail(error);
                return;
            }
            Consumer<BaseAd[]> loaded = ads -> {
                cached = new NativeAd(placementId, scenarios.get(placementId), ads == null ? null : (CustomNativeAd) ads[0]);
                if (listener != null) listener.onNativeAdLoaded();
            };
            ATMediation source = ATMediation.forPlacement(placementId, CustomNativeAdapter.class);
            if (source == null) loaded.accept(null);
            else source.load(context, new HashMap<>(), loaded, e -> {
                if (listener != null) listener.onNativeAdLoadFail(e);
            });
        }, 0);
    }

    /** Hands out the loaded ad once; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }
}
