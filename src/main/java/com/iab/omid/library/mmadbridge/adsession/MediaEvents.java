package com.iab.omid.library.mmadbridge.adsession;

import com.iab.omid.library.mmadbridge.internal.WebViewJsBridge;
import com.iab.omid.library.mmadbridge.utils.Preconditions;

import org.json.JSONObject;

/** Media (video/audio) events of a session whose media events are owned natively; one per session. */
public final class MediaEvents {
    private final AdSession adSession;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        Preconditions.assertNotNull(adSession, "AdSession is null");
        Preconditions.assertMediaEventsAllowed(adSession);
        Preconditions.assertNotStarted(adSession);
        Preconditions.assertNoMediaEvents(adSession);
        MediaEvents mediaEvents = new MediaEvents(adSession);
        adSession.getStatePublisher().setMediaEvents(mediaEvents);
        return mediaEvents;
    }

    public void publish(String event, JSONObject data) {
        Preconditions.assertSessionRunning(adSession);
        WebViewJsBridge.getInstance().publishMediaEvent(adSession.getStatePublisher().getWebView(), event, data);
    }
}
