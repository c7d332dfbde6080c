package com.norvabex.sspsdk.ad.info;

import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.util.SdkUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds the tracking URL builders of an ad from its "iqiyiTracking" config and holds the URL
 * steps they share. Each tracker's config is {"url": custom base, "params": {common},
 * "events": {name: {params}}}; listed events are the only ones sent.
 */
class TrackingFactory {

    /** cupidTracking, adxTracking or qilinTracking; null when the config has no such tracker. */
    static TrackingUrlBuilder create(String name, JSONObject trackingConfig) {
        JSONObject config = trackingConfig.optJSONObject(name);
        if (config == null) {
            return null;
        }
        TrackingUrlBuilder builder = "adxTracking".equals(name) ? new DefaultTrackingUrlBuilder()
                : "qilinTracking".equals(name) ? new SecondaryTrackingUrlBuilder() : new TrackingUrlBuilder();
        builder.customBaseUrl = config.optString("url");
        builder.commonParams = SdkUtils.jsonToMap(config.optJSONObject("params"));
        JSONObject events = config.optJSONObject("events");
        if (events != null) {
            builder.eventParams = new HashMap<>();
            Iterator<String> keys = events.keys();
            while (keys.hasNext()) {
                String event = keys.next();
                builder.supportedEvents.add(event);
                builder.eventParams.put(event, SdkUtils.jsonToMap(events.optJSONObject(event)));
            }
        }
        return builder;
    }

    /** Click and trueview trackings carry where and how the ad was clicked. */
    static String applyTrackingExtras(TrackingEvent event, String url, AdInfo adInfo, AdResponse adSet) {
        if (event != TrackingEvent.TRACKING_CLICK && event != TrackingEvent.TRACKING_TRUEVIEW) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        for (Map.Entry<ReportKey, Object> entry : adInfo.getExtras().entrySet()) {
            builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(entry.getKey().name().toLowerCase())
                    .append('=').append(SdkUtils.urlEncode(adInfo.getExtraValueString(entry.getKey())));
        }
        return builder.toString();
    }

    /** Fills the send time and the event name into their placeholders. */
    static String finalizeUrl(String url, TrackingEvent event, AdInfo adInfo) {
        return url.replace("__TS__", String.valueOf(System.currentTimeMillis())).replace("__EVENT__", event.getEventName());
    }

    static String encodeUrl(String url) {
        return url.replace(" ", "%20");
    }

    static String encodeUrlAlt(String url) {
        return url.replace(" ", "+");
    }

    static String encodeUrlRaw(String url) {
        return url;
    }
}
