// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it,
// or by the custom network adapter the mediation settings (ATMediation) name for the placement.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ATSplashAd {
    /** How long a shown splash stays before it dismisses itself (ms). */
    public static final long SHOW_MILLIS = 5000;
    static final Map<String, String> scenarios = new HashMap<>();

    private final Context context;
    private final String placementId;
    private final ATSplashExListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo readyAd;
    /** The custom network serving the loaded ad, or null for the stand-in's own ad. */
    private ATMediation source;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Answers on the main thread: no ad before the SDK is started, else the ad of the custom
     * adapter the settings name (no ad when it fails), else an ad for this placement.
     */
    public void loadAd() {
        ATSDK.post(() -> {
            AdError error = AdError.notInited(placementId);
            if (error != null) {
                listener.onNoAdError(error);
                return;
            }
            Consumer<BaseAd[]> loaded = ads -> {
                readyAd = new ATAdInfo(placementId, scenarios.get(placementId));
                listener.onAdLoaded(false);
            };
            source = ATMediation.forPlacement(placementId, CustomSplashAdapter.class);
            if (source == null) loaded.accept(null);
            else source.load(context, localExtra, loaded, listener::onNoAdError);
        }, 0);
    }

    /**
     * A custom adapter shows its ad and its events are passed on. The stand-in's own ad goes into
     * the container, reports the show and dismisses itself after SHOW_MILLIS.
     */
    public void show(Activity activity, ViewGroup container) {
        if (readyAd == null) {
            return;
        }
        ATAdInfo shown = new ATAdInfo(placementId, scenarios.get(placementId));
        readyAd = null;
        if (source != null) {
            ((CustomSplashAdapter) source.adapter).internalShow(activity, container, new CustomSplashEventListener() {
                @Override
                public void onSplashAdShow() {
                    listener.onAdShow(shown);
                }

                @Override
                public void onSplashAdClicked() {
                    listener.onAdClick(shown);
                }

                @Override
                public void onSplashAdDismiss() {
                    listener.onAdDismiss(shown, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_UNKNOWN));
                }

                @Override
                public void onSplashAdShowFail(AdError error) {
                    listener.onAdDismiss(shown, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_SHOWFAILED));
                }
            });
            return;
        }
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
