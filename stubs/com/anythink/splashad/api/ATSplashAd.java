// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {
    /** How long a shown splash stays before it dismisses itself (ms). */
    public static final long SHOW_MILLIS = 5000;
    static final Map<String, String> scenarios = new HashMap<>();

    private final String placementId;
    private final ATSplashExListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo readyAd;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /** Answers on the main thread: no ad before the SDK is started, else an ad for this placement. */
    public void loadAd() {
        ATSDK.post(() -> {
            AdError error = AdError.notInited(placementId);
            if (error != null) {
                listener.onNoAdError(error);
                return;
            }
            readyAd = new ATAdInfo(placementId, scenarios.get(placementId));
            listener.onAdLoaded(false);
        }, 0);
    }

    /** Puts the ad into the container, reports the show and dismisses it after SHOW_MILLIS. */
    public void show(Activity activity, ViewGroup container) {
        if (readyAd == null) {
            return;
        }
        ATAdInfo shown = new ATAdInfo(placementId, scenarios.get(placementId));
        readyAd = null;
        TextView adView = new TextView(activity);
        adView.setText("AD " + placementId + " " + localExtra.get("key_width") + "x" + localExtra.get("key_height"));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(shown);
        ATSDK.post(() -> {
            container.removeView(adView);
            listener.onAdDismiss(shown, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_TIMEOVER));
        }, SHOW_MILLIS);
    }
}
