package com.iab.omid.library.mmadbridge.publisher;

import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.adsession.AdEvents;
import com.iab.omid.library.mmadbridge.adsession.MediaEvents;
import com.iab.omid.library.mmadbridge.internal.WebViewJsBridge;
import com.iab.omid.library.mmadbridge.weakreference.ViewReference;

import org.json.JSONObject;

import java.util.Date;

/** Sends a session's state (app state, last activity, volume) to the OMID service in its WebView. */
public class AdSessionStatePublisher {
    private final ViewReference webView;
    private AdEvents adEvents;
    private MediaEvents mediaEvents;

    public AdSessionStatePublisher(WebView webView) {
        this.webView = new ViewReference(webView);
    }

    public WebView getWebView() {
        return (WebView) webView.get();
    }

    public void setAppState(boolean foreground) {
        WebViewJsBridge.getInstance().setState(getWebView(), foreground ? "foregrounded" : "backgrounded");
    }

    public void setLastActivity(Date date) {
        if (date == null) return;
        JSONObject obj = new JSONObject();
        try {
            obj.put("timestamp", date.getTime());
        } catch (Exception ignored) {
        }
        WebViewJsBridge.getInstance().setLastActivity(getWebView(), obj);
    }

    public void setDeviceVolume(float volume) {
        WebViewJsBridge.getInstance().setDeviceVolume(getWebView(), volume);
    }

    public AdEvents getAdEvents() {
        return adEvents;
    }

    public void setAdEvents(AdEvents adEvents) {
        this.adEvents = adEvents;
    }

    public MediaEvents getMediaEvents() {
        return mediaEvents;
    }

    public void setMediaEvents(MediaEvents mediaEvents) {
        this.mediaEvents = mediaEvents;
    }
}
