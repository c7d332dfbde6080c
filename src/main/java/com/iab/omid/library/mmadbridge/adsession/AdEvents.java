package com.iab.omid.library.mmadbridge.adsession;

import com.iab.omid.library.mmadbridge.internal.WebViewJsBridge;
import com.iab.omid.library.mmadbridge.utils.Preconditions;

/** Impression and loaded events of a native-owned session; one per session. */
public final class AdEvents {
    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        Preconditions.assertNotNull(adSession, "AdSession is null");
        Preconditions.assertNoAdEvents(adSession);
        Preconditions.assertNotFinished(adSession);
        AdEvents adEvents = new AdEvents(adSession);
        adSession.getStatePublisher().setAdEvents(adEvents);
        return adEvents;
    }

    public void impressionOccurred() {
        Preconditions.assertImpressionAllowed(adSession);
        Preconditions.assertSessionRunning(adSession);
        WebViewJsBridge.getInstance().publishImpressionEvent(adSession.getStatePublisher().getWebView());
    }

    public void loaded() {
        Preconditions.assertSessionRunning(adSession);
        WebViewJsBridge.getInstance().publishLoadedEvent(adSession.getStatePublisher().getWebView());
    }
}
