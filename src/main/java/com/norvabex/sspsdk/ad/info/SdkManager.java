package com.norvabex.sspsdk.ad.info;

import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.util.SdkUtils;

/**
 * URL steps of the ad's own (third-party) tracking URLs: the ad's placeholders are filled, the
 * platform's own trackers get the request and slot, and the send time is filled last.
 */
class SdkManager {

    static String buildTrackingUrl(TrackingEvent event, String trackUrl, AdInfo item, AdResponse context) {
        String url = trackUrl.replace("__EVENT__", event.getEventName());
        if (context != null && context.getRequestId() != null) {
            url = url.replace("__REQUEST_ID__", context.getRequestId());
        }
        return url.replace("__CLICK_COUNT__", String.valueOf(item.getClickCount()));
    }

    static String appendQxtParams(String url, TrackingEvent event, AdInfo item) {
        return SdkUtils.appendQuery(url, "a=" + event.getEventName() + "&s=" + item.getSlotIndex());
    }

    static String finalizeUrl(String url) {
        return url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }
}
