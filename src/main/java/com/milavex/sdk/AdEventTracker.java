package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.Map;

/** An ad's session: reports its events (show, click, win, quartiles, ...) and fires their tracking URLs. */
public interface AdEventTracker {
    void attachUnit(MilavexAdUnit adUnit);

    void sendEvent(MilavexAdUnit adUnit, String event, Map<String, Object> params);

    void sendEvent(MilavexAdUnit adUnit, String event);

    boolean isTrackingEnabled(MilavexAdUnit adUnit);
}
