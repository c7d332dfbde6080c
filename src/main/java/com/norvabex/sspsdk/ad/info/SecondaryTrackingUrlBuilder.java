/*
 * Builds tracking URLs against ConfigStore's DSP track URL or customBaseUrl, encoded with
 * TrackingFactory.encodeUrlAlt, and sends only the event's merged params plus its name under a.
 */
package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import com.norvabex.sspsdk.ad.request.ConfigStore;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;

import java.util.List;
import java.util.Map;

/**
 * 次要追踪链接构建器
 */
class SecondaryTrackingUrlBuilder extends TrackingUrlBuilder {

    @Override
    public List<String> buildTrackingUrls(TrackingEvent eventType, AdInfo adInfo) {
        Map<String, Object> params = buildParams(eventType, adInfo);

        // Null when the event is not supported or has no params, so callers must handle null.
        if (params == null || params.isEmpty())
            return null;

        List<String> urls = buildUrlList(eventType, adInfo, params);

        return urls;
    }

    @Override
    public String getBaseUrl() {
        String baseUrl;
        if (TextUtils.isEmpty(customBaseUrl)) {
            baseUrl = ConfigStore.getDspTrackUrl();
        } else {
            baseUrl = customBaseUrl;
        }

        if (!baseUrl.contains("?")) {
            baseUrl += "?";
        }

        return baseUrl;
    }

    @Override
    public String encodeUrl(String url) {
        return TrackingFactory.encodeUrlAlt(url);
    }

    @Override
    public Map<String, Object> buildParams(TrackingEvent eventType, AdInfo adInfo) {
        // Unlike the base buildParams, no app version, SDK version, slot id or st value is added,
        // and an unsupported event returns null.
        Map<String, Object> params = super.getEventParams(eventType);
        if (params == null || params.isEmpty())
            return null;

        params.put("a", eventType.getEventName());

        return params;
    }
}
