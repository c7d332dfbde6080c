package com.iab.omid.library.mmadbridge.adsession;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.internal.AdSessionRegistry;
import com.iab.omid.library.mmadbridge.internal.WebViewJsBridge;
import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;
import com.iab.omid.library.mmadbridge.utils.Preconditions;
import com.iab.omid.library.mmadbridge.weakreference.ViewReference;

import org.json.JSONObject;

import java.util.UUID;

/** One Open Measurement session over an ad view, published to the OMID JS service in its WebView. */
public class AdSession {
    private final String adSessionId = UUID.randomUUID().toString();
    private final Owner impressionOwner;
    private final Owner mediaEventsOwner;
    private final AdSessionStatePublisher statePublisher;
    private ViewReference adView = new ViewReference(null);
    private boolean started;
    private boolean finished;

    public AdSession(Owner impressionOwner, Owner mediaEventsOwner, CreativeType creativeType, ImpressionType impressionType, WebView webView) {
        Preconditions.validateCreativeAndImpressionTypes(impressionOwner, creativeType, impressionType);
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner == null ? Owner.NONE : mediaEventsOwner;
        this.statePublisher = new AdSessionStatePublisher(webView);
        AdSessionRegistry.getInstance().registerSession(this);
    }

    public void registerAdView(View view) {
        if (finished) return;
        Preconditions.assertNotNull(view, "AdView is null");
        adView = new ViewReference(view);
    }

    public void start() {
        if (started) return;
        started = true;
        AdSessionRegistry.getInstance().startTracking(this);
        JSONObject impression = new JSONObject();
        JSONObject media = new JSONObject();
        try {
            impression.put("impressionOwner", impressionOwner.toString());
            media.put("mediaEventsOwner", mediaEventsOwner.toString());
        } catch (Exception ignored) {
        }
        WebViewJsBridge.getInstance().startSession(statePublisher.getWebView(), adSessionId, new JSONObject(), impression, media);
    }

    public void finish() {
        if (finished) return;
        adView.clear();
        finished = true;
        WebViewJsBridge.getInstance().finishSession(statePublisher.getWebView());
        AdSessionRegistry.getInstance().unregisterSession(this);
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getStatePublisher() {
        return statePublisher;
    }

    public View getAdView() {
        return adView.get();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isNativeImpressionOwner() {
        return impressionOwner == Owner.NATIVE;
    }

    public boolean isNativeMediaEventsOwner() {
        return mediaEventsOwner == Owner.NATIVE;
    }
}
