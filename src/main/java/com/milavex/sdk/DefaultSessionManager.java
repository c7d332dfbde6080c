package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.point.PointAd;

import java.util.HashMap;
import java.util.Map;

/** The SDK's session: each event becomes a point event (with its params) and fires the ad's trackers for it. */
public class DefaultSessionManager implements AdEventTracker {
    @Override
    public void attachUnit(MilavexAdUnit adUnit) {
        if (adUnit != null) adUnit.setSessionManager(this);
    }

    @Override
    public void sendEvent(final MilavexAdUnit adUnit, String event, final Map<String, Object> params) {
        if (adUnit == null) return;
        PointEventReporter.sendPointEventWithCallback(event, "", adUnit, adUnit.getAdRequest(), new PointEventReporter.PointEventCallback() {
            @Override
            public void onPointEvent(Object pointEvent) {
                if (params != null && pointEvent instanceof PointAd) {
                    ((PointAd) pointEvent).setExtraData(new HashMap<>(params));
                }
            }
        });
        if (isTrackingEnabled(adUnit)) {
            TrackingHelper.trackEvent(adUnit, event, false);
        }
    }

    @Override
    public void sendEvent(MilavexAdUnit adUnit, String event) {
        sendEvent(adUnit, event, null);
    }

    @Override
    public boolean isTrackingEnabled(MilavexAdUnit adUnit) {
        return adUnit != null && MilaVexSdk.getInstance().isTrackingEnabled();
    }
}
