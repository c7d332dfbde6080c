/*
 * Turns an ad event into tracking URLs: getEventParams starts from commonParams and overlays the
 * event's own params, but only for names in supportedEvents; buildParams adds fixed fields;
 * buildUrlList appends the query to getBaseUrl, runs TrackingFactory's extras and finalize steps,
 * then encodeUrl. Subclasses change the base URL, the encoder or the params while reusing this
 * path. The parameter maps are fields set from outside this class, and a null result means the
 * event is not tracked.
 */
package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import com.norvabex.sspsdk.ad.request.ConfigStore;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 追踪链接构建器
 * - 维护追踪参数和生成追踪链接
 */
class TrackingUrlBuilder implements TrackingUrlProvider {

    public Map<String, Object> commonParams; //常用参数配置
    public Map<String, Map<String, Object>> eventParams; //事件配置
    public String customBaseUrl; //自定义url
    /**
     * Events whose name is missing here produce no params and so no URLs.
     */
    public final Set<String> supportedEvents = new HashSet<>(); //追踪事件规则及白名单


    @Override
    public List<String> buildTrackingUrls(TrackingEvent eventType, AdInfo adInfo) {
        Map<String, Object> params = buildParams(eventType, adInfo);
        if (params == null || params.isEmpty()) return null;

        // Clicks carry the click count, and blt only when billing click times is positive;
        // single-ad impressions with an invalid price get sbdf=1.
        if (TrackingEvent.TRACKING_CLICK.equals(eventType)) {
            params.put("cts", adInfo.getClickCount());
            if (adInfo.getBillingClickTimes() > 0){
                params.put("blt", adInfo.getBillingClickTimes());
            }
        } else if (TrackingEvent.TRACKING_IMPRESSION.equals(eventType)
                && adInfo.isSingle() && !adInfo.isPriceValid()) {
            params.put("sbdf", 1);
        }

        List<String> urls = buildUrlList(eventType, adInfo, params);
        return urls;

    }

    @Override
    public List<String> buildSettlementUrls(TrackingEvent eventType, AdInfo adInfo) {
        Map<String, Object> params = buildParams(eventType, adInfo);

        if (params == null || params.isEmpty()) return null;

        // The eti value is URL-encoded and followed by a literal __CUPID_ETI__ marker; mini-drama
        // ads omit it.
        if (!adInfo.isMiniDrama()) {
            params.put("eti", SdkUtils.urlEncode(adInfo.getTrackingExtInfo()) + "__CUPID_ETI__");
        }

        List<String> list = new ArrayList<>(1);
        String url = getBaseUrl() + SdkUtils.buildQueryDefault(params, false);
        // This URL skips TrackingFactory's extras and encoding; a positive price replaces the
        // SETTLEMENT_WATERFALL placeholder with the URL-encoded Base64 of the price's string form,
        // e.g. 1.5f is encoded from the text 1.5.
        if (adInfo.getPrice() != null && adInfo.getPrice() > 0f) {
            url = url.replace("SETTLEMENT_WATERFALL", SdkUtils.urlEncode(SdkUtils.base64Encode(adInfo.getPrice() + "")));
        }

        list.add(url);
        return list;
    }

    public String getBaseUrl() {
        String baseUrl;
        if (TextUtils.isEmpty(customBaseUrl)) {
            baseUrl = ConfigStore.getTrackUrl();
        } else {
            baseUrl = customBaseUrl;
        }

        // Adding '?' only when absent lets the query be appended directly, while a base that
        // already has '?' is used unchanged.
        if (!baseUrl.contains("?")) {
            baseUrl += "?";
        }

        return baseUrl;
    }

    public Map<String, Object> getEventParams(TrackingEvent eventType) {
        if (supportedEvents == null || commonParams == null
                || !supportedEvents.contains(eventType.getEventName()))
            return null;

        // A copy of commonParams, so callers may add to the result without touching the shared
        // map; event params override common ones with the same key.
        Map<String, Object> params = new HashMap<>(commonParams);

        if (eventParams != null) {
            Map<String, Object> ep = eventParams.get(eventType.getEventName());
            if (ep != null) {
                params.putAll(ep);
            }
        }

        return params;
    }

    public String encodeUrl(String url) {
        return TrackingFactory.encodeUrlRaw(url);
    }

    public List<String> buildUrlList(TrackingEvent eventType, AdInfo adInfo, Map<String, Object> params) {
        String baseUrl = getBaseUrl();
        String query = SdkUtils.buildQueryDefault(params, false);
        String url = baseUrl + query;
        url = TrackingFactory.applyTrackingExtras(eventType, url, adInfo, adInfo.getAdSet());
        url = TrackingFactory.finalizeUrl(url, eventType, adInfo);
        url = encodeUrl(url);

        List<String> urls = new ArrayList<>(1);
        urls.add(url);
        return urls;
    }

    public Map<String, Object> buildParams(TrackingEvent eventType, AdInfo adInfo) {
        Map<String, Object> params = getEventParams(eventType);
        if (params == null)
            return null;

        params.put("a", eventType.getEventName());
        params.put("cv", DeviceInfo.getInstance().getAppVersionName());
        params.put("sv", "1.15.006");

        AdResponse adSet = adInfo.getAdSet();
        if (adSet != null) {
            params.put("r", adSet.getSlotId());
        }

        // st is always 0 here.
        int scene = 0;
        params.put("st", scene);

        return params;
    }
}
