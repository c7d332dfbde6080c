// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    static final Map<String, String> scenarios = new HashMap<>();

    private final String placementId;
    private ATNativeNetworkListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private ATAdMultipleLoadedListener multipleLoadedListener;
    private NativeAd cached;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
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

    /** Requests one ad; the answer arrives on the main thread. */
    public void makeAdRequest() {
        ATSDK.post(() -> {
            AdError error = AdError.notInited(placementId);
            if (error != null) {
                if (listener != null) listener.onNativeAdLoadFail(error);
                return;
            }
            cached = new NativeAd(placementId, scenarios.get(placementId));
            if (listener != null) listener.onNativeAdLoaded();
        }, 0);
    }

    /** Hands out the loaded ad once; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }
}
