package com.norvabex.sspsdk.event.dispatch;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.http.HttpServer;
import com.norvabex.sspsdk.http.LoadCallback;
import com.norvabex.sspsdk.http.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends an ad's tracking URLs for one event (every tracker the ad carries) and reports each
 * result as a tracking pingback.
 */
public class TrackingDispatcher {
    private static final TrackingDispatcher INSTANCE = new TrackingDispatcher();

    public static TrackingDispatcher getInstance() {
        return INSTANCE;
    }

    public void sendTrackings(TrackingEvent event, @NonNull AdInfo adInfo) {
        for (String key : adInfo.trackers.keySet()) {
            List<String> urls = adInfo.getTrackingUrls(key, event);
            if (urls == null) {
                continue;
            }
            for (String url : urls) {
                send(url, adInfo, null);
            }
        }
    }

    /** Download and install trackings carry their own URL. */
    public void sendTrackingUrls(TrackingEvent event, String url, Map<ReportKey, Object> extras) {
        send(url, null, extras);
    }

    /** An empty reply still counts its empty slots as seen. */
    public void sendImpressionTrackings(AdZone adZone) {
        if (adZone == null) {
            return;
        }
        for (AdInfo item : adZone.getEmptyTrackingItems()) {
            sendTrackings(TrackingEvent.TRACKING_IMPRESSION, item);
        }
    }

    private void send(final String url, final AdInfo adInfo, Map<ReportKey, Object> extras) {
        final Map<ReportKey, Object> params = extras == null ? new HashMap<ReportKey, Object>() : new HashMap<>(extras);
        params.put(ReportKey.KEY_TRACKING_URL, url);
        if (!WebViewUtils.isUrl(url)) {
            PingbackReporter.getInstance().addTrackingEvent(PingbackEventType.TRACKING_PARAM_ERROR, adInfo, params);
            return;
        }
        HttpServer.getInstance().sendRequestInBackground(new Request.Builder().withCacheKey("GET").withUrl(url).withListener(new LoadCallback() {
            @Override
            public void onFailure(int statusCode, ResponseInfo responseInfo) {
                PingbackReporter.getInstance().addTrackingEvent(PingbackEventType.TRACKING_PARAM_ERROR, adInfo, params);
            }

            @Override
            public void onResponse(String response, ResponseInfo responseInfo) {
                PingbackReporter.getInstance().addTrackingEvent(PingbackEventType.TRACKING_SUCCESS, adInfo, params);
            }
        }).build());
    }
}
