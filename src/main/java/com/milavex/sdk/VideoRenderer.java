package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.Map;

/** Receives the actions the splash view reports for one ad and turns them into the splash manager's callbacks. */
public class VideoRenderer implements AdEventReporter.ActionListener {
    public final MilavexAdUnit adUnit;
    public final AdAdapter.CombinedAdListener listener;
    public final String uuid;

    public VideoRenderer(MilavexAdUnit adUnit, AdAdapter.CombinedAdListener listener, String uuid) {
        this.adUnit = adUnit;
        this.listener = listener;
        this.uuid = uuid;
    }

    public void start() {
        AdEventReporter.register(uuid, this);
    }

    public void release() {
        AdEventReporter.unregister(uuid, this);
    }

    @Override
    public void onAction(String action, Map<String, Object> params) {
        switch (action) {
            case "action.splash.play": listener.onAdLoaded(adUnit); break;
            case "action.splash.click": listener.onAdClicked(); break;
            case "action.splash.close": listener.onAdStateChanged(Boolean.TRUE.equals(params.get("isSkip"))); break;
            case "action.splash.play.error": listener.onAdError(String.valueOf(params.get("error"))); break;
            case "action.land.page.show": listener.onAdShown(); break;
            case "action.land.page.dismiss": listener.onAdHidden(); break;
            default: break;
        }
    }
}
