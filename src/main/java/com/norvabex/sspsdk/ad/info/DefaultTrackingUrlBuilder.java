/*
 * Builds one tracking URL per event from the base parameters but without the base's click and
 * impression extras, using ConfigStore's ETX URL unless customBaseUrl is set, and
 * TrackingFactory.encodeUrl for encoding.
 */
package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import com.norvabex.sspsdk.ad.request.ConfigStore;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;

import java.util.List;
import java.util.Map;

/**
 * 默认追踪链接构建器
 */
class DefaultTrackingUrlBuilder extends TrackingUrlBuilder {

    @Override
    public List<String> buildTrackingUrls(TrackingEvent eventType, AdInfo adInfo) {
        Map<String, Object> params = buildParams(eventType, adInfo);

        // An event with no params yields null, not an empty list.
        if (params == null || params.isEmpty())
            return null;

        List<String> urls = buildUrlList(eventType, adInfo, params);

        return urls;
    }

    @Override
    public String getBaseUrl() {
        String baseUrl;
        if (TextUtils.isEmpty(customBaseUrl)) {
            baseUrl = ConfigStore.getEtxUrl();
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
        return TrackingFactory.encodeUrl(url);
    }
}
