/*
 * Requests splash ads and keeps a per-day local fallback. fetchPreloadAd fetches upcoming splash
 * creatives, saves the raw reply (csar) and per-day request parameters (csabr) through
 * savePreloadResult, and queues the creatives for download by ResourceCache. For slots that
 * support pre-request, requestAd sends today's stored parameters as the request tag and registers
 * this instance as the AdProvider callback. An error with code 1 is then answered from the stored
 * reply through requestPlain instead of reaching the caller. onSuccess only relays to the caller's
 * callback.
 */
package com.norvabex.sspsdk.ad.request;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.ad.info.TrackingWindow;
import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.cache.ResourceCache;
import com.norvabex.sspsdk.cache.ResourceList;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.http.HttpServer;
import com.norvabex.sspsdk.http.LoadCallback;
import com.norvabex.sspsdk.http.Request;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible for requesting splash displays
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SplashAdProvider implements AdCallback {

    /**
     * splashTimeouts is passed to setSizes on every splash request; requestTimeouts is the retry
     * list for the preload request.
     */
    public static final int[] splashTimeouts = new int[] {1380},
            requestTimeouts = new int[] {5000, 10000};
    /**
     * The caller's callback; only the pre-request branch of requestAd sets it, and it stays null
     * otherwise.
     */
    public AdCallback callback = null;
    /**
     * The pre-request AdProvider, kept so onError can replay the stored reply through the same
     * provider.
     */
    public AdProvider currentRequest = null;
    /**
     * Set once the local fallback has started. Nothing in this class clears it, so after that
     * every error on this instance goes straight to the caller.
     */
    public volatile boolean requesting = false;
    /**
     * Marks that requestAd ran; onError only falls back when this is true.
     */
    public boolean preRequested = false;

    /**
     * Pre-requests splash creatives, stores the response and caches its resources.
     * @param adSlot {@link QyAdSlot}
     * @param width width passed on with the request
     */
    public static void fetchPreloadAd(QyAdSlot adSlot, int width) {
        // The request id is derived from the slot id and is also sent as the request content.
        String requestId = SdkUtils.generateRequestId(adSlot.getSlotId());
        // Whether tracking is enabled sets both the cacheable flag in the URL and whether the
        // request uses the cache.
        boolean isCacheable = SdkGlobals.isTrackingEnabled;
        // The preload request passes rm=0, whereas requestAd sends rm=1 or the stored parameters.
        String url = AdProvider.buildUrl(AdType.SPLASH, adSlot, requestId, "rm=0", isCacheable, width);
        Request request = new Request.Builder().withCacheKey("GET").withRetryCodes(requestTimeouts)
                .withUrl(url).withContent(requestId).withUseCache(isCacheable)
                .withListener(new LoadCallback() {
                    @Override
                    public void onResponse(String response, ResponseInfo info) {
                        // Saves the returned pre-loaded configuration
                        ResourceList list = parsePreloadResponse(response);
                        // parsePreloadResponse has already saved the reply; it returns null when
                        // there are no ad slots or when parsing fails.
                        ResourceCache.getInstance().downloadResources(list);
                    }

                    @Override
                    public void onFailure(int statusCode, ResponseInfo info) {
                        try {
                            // A status of -4 leaves the stored data untouched.
                            if (-4 == statusCode) {
                                return;
                            }
                            // Nothing is pruned unless a csalio value is stored.
                            String localCreative = PreferenceStore.getInstance(AppForeground.getContext()).getSpaValue("csalio");
                            if (WebViewUtils.isEmpty(localCreative)) {
                                return;
                            }

                            // Drops today's stored request parameters
                            localCreative = PreferenceStore.getInstance(AppForeground.getContext()).getSpaValue("csabr");
                            // An empty or malformed csabr value throws here and is only logged by
                            // the catch below.
                            JSONObject localJsonObj = new JSONObject(localCreative);
                            // Removing today's entry means a later requestAd on the same day finds
                            // no stored parameters and sends rm=1.
                            String formatNow = SdkUtils.formatNow("yyyy-MM-dd");
                            if (localJsonObj.has(formatNow)) {
                                localJsonObj.remove(formatNow);
                                localJsonObj.toString();
                                PreferenceStore.getInstance(AppForeground.getContext()).putSpaValue("csabr", localJsonObj.toString());
                            }

                        } catch (Throwable e) {
                            Logger.logError("ssp_sdk", "updateLocalResponse(): ", e);
                        }
                    }
                })
                .build();

        HttpServer.getInstance().sendRequest(request);
    }

    /**
     * Sends a request to ask for an splash ad for the specified input.
     *
     * @param adSlot   for information about the ad slot being requested.
     * @param width    width passed on with the request.
     * @param callback call back for ad request.
     */
    public void requestAd(@NonNull QyAdSlot adSlot, int width,
                          @NonNull AdCallback callback) {
        // This is set on both branches, but the local fallback in onError can only run on the
        // pre-request branch. Only that branch registers this provider as the callback.
        preRequested = true;
        // Only slots that support pre-request use the stored parameters and the local fallback.
        // Other slots go straight to AdProvider with the caller's callback and no request tag.
        if (adSlot.isSupportPreRequest()) {
            String requestParams = PreferenceStore.getInstance(AppForeground.getContext()).getSpaValue("csabr");
            if (!WebViewUtils.isEmpty(requestParams)) {
                try {
                    JSONObject localObj = new JSONObject(requestParams);
                    // Today's date selects the entry written by parsePreloadResponse, a string of
                    // the form rm=1&boi=<encoded ids>; if there is no entry for today, optString
                    // returns "".
                    String now = SdkUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                    requestParams = localObj.optString(now);
                } catch (JSONException e) {
                    Logger.logError("ssp_splash_provider", "requestAd: ", e);
                }
            }

            // Falls back to rm=1 when nothing is stored for today.
            if (WebViewUtils.isEmpty(requestParams)) {
                requestParams = "rm=1";
            }

            // This provider is the AdProvider's callback, so errors pass through onError below
            // for the local fallback. The caller's callback receives the results.
            this.callback = callback;
            // Kept in currentRequest because onError replays the stored reply through this same
            // provider.
            currentRequest = AdProvider.builder()
                    .setCallback(this)
                    .setAdSlot(adSlot)
                    .setAdType(AdType.SPLASH)
                    .setRequestTag(requestParams)
                    .setAdIndex(width)
                    .setSizes(splashTimeouts)
                    .build();

            currentRequest.sendRequest();
        } else {
            AdProvider.builder()
                    .setCallback(callback)
                    .setAdSlot(adSlot)
                    .setAdType(AdType.SPLASH)
                    .setAdIndex(width)
                    .setSizes(splashTimeouts)
                    .build()
                    .sendRequest();
        }
    }

    @Override
    public void onSuccess(@NonNull AdZone adZone) {
        // Copied to a local before the null check, because callback stays null until the
        // pre-request branch of requestAd sets it.
        AdCallback adCallback = callback;
        if (adCallback != null) {
            adCallback.onSuccess(adZone);
        }
    }

    @Override
    public void onError(int err, @NonNull String msg) {
        // Forwards the error unchanged unless all three conditions hold: requestAd ran, no
        // fallback is in progress, and the code is 1. For example, err 2, or any error after the
        // fallback has started, goes straight to the caller.
        if (!preRequested || requesting || 1 != err) {
            callback.onError(err, msg);
            return;
        }

        // Falls back to the locally stored response
        String response = PreferenceStore.getInstance(AppForeground.getContext()).getSpaValue("csar");
        if (WebViewUtils.isEmpty(response)) {
            if (callback != null) {
                callback.onError(err, "local data is empty");
            }
            return;
        }

        // Set before requestPlain, so an error raised while handling the stored reply is
        // forwarded instead of falling back again.
        requesting = true;
        // The info passed to requestPlain uses start 1380, the same value as splashTimeouts[0],
        // and end 3.
        LoadCallback.ResponseInfo info = new LoadCallback.ResponseInfo();
        info.end = 3;
        info.start = 1380;
        currentRequest.requestPlain(response, info);
    }

    /**
     * Walks adSlots and their ads. Each ad with a creativeObject becomes a TrackingWindow holding
     * the slot's order time window, its renderType and an image or video URL. For each slot, it
     * also builds ori:<orderItemId>,cra:<creativeId>,crn:<material>; for every kept ad, and stores
     * this string, URL-encoded after rm=1&boi=, under the slot's start date. The raw reply and the
     * date map are saved before returning, and any exception is logged and yields null.
     */
    public static ResourceList parsePreloadResponse(String content) {
        try {
            JSONObject contentJson = new JSONObject(content);
            ResourceList resourceList = new ResourceList();
            JSONObject dateMap = new JSONObject();
            JSONArray adSlotsJsonArr = contentJson.optJSONArray("adSlots");
            // When there are no ad slots, the reply is still saved, with an empty parameter
            // string, and null is returned.
            if (adSlotsJsonArr == null || adSlotsJsonArr.length() <= 0) {
                savePreloadResult(content, "");
                return null;
            }

            int slotLen = adSlotsJsonArr.length();
            for (int i = 0; i < slotLen; i++) {
                JSONObject slotObject = adSlotsJsonArr.optJSONObject(i);
                JSONArray adsJsonArr = slotObject != null ? slotObject.optJSONArray("ads") : null;
                if (adsJsonArr == null || adsJsonArr.length() == 0) {
                    continue;
                }

                // Both times are treated as seconds; startTime is multiplied by 1000 below to
                // build the date key.
                long startTime = slotObject.optLong("orderItemStartTime");
                long endTime = slotObject.optLong("orderItemEndTime");

                int adsLen = adsJsonArr.length();
                StringBuilder builder = new StringBuilder();
                for (int j = 0; j < adsLen; j++) {
                    JSONObject ad = adsJsonArr.optJSONObject(j);
                    JSONObject creative = ad != null ? ad.optJSONObject("creativeObject") : null;
                    if (creative == null) {
                        continue;
                    }

                    TrackingWindow item = new TrackingWindow();
                    item.startTime = startTime;
                    item.endTime = endTime;
                    item.value = creative.optString("renderType");
                    // Any renderType other than image is handled as video.
                    if ("image".equals(item.value)) {
                        item.tag = creative.optString("portraitUrl");
                    } else {
                        item.tag = creative.optString("dynamicUrl");
                        // A videoSource of 1 sets the flag passed to appendPvIfMp4.
                        boolean isPlatformVideo = 1 == creative.optInt("videoSource", 0);
                        item.tag = SdkUtils.appendPvIfMp4(item.tag, isPlatformVideo);
                    }

                    // File name of the creative without query, cut to four characters
                    String url = item.tag;
                    String material = "";
                    if (!WebViewUtils.isEmpty(url)) {
                        int queryIndex = url.indexOf('?');
                        if (queryIndex > 0) {
                            url = url.substring(0, queryIndex);
                        }

                        int slashIndex = url.lastIndexOf('/');
                        if (slashIndex > 0) {
                            material = url.substring(slashIndex + 1);
                        }
                    }
                    // For example, .../pic123.jpg?x=1 becomes pic123.jpg once the query and path
                    // are cut, and then pic1. A URL with no slash after its first character leaves
                    // material empty.
                    if (material.length() > 4) {
                        material = material.substring(0, 4);
                    }

                    // Only ads with a creativeObject reach this point, so the resource list and
                    // the ori/cra/crn string cover the same ads.
                    resourceList.items.add(item);
                    String orderItemId = ad.optString("orderItemId");
                    String creaId = ad.optString("creativeId");
                    builder.append("ori:").append(orderItemId).append(",");
                    builder.append("cra:").append(creaId).append(",");
                    builder.append("crn:").append(material).append(";");
                }


                // Slots starting on the same day share a key, so the later slot's parameters
                // replace the earlier ones. A slot whose ads all lack a creativeObject still
                // writes rm=1&boi= with an empty list.
                String timeKey = SdkUtils.formatDate(startTime * 1000L, "yyyy-MM-dd");
                dateMap.put(timeKey, "rm=1&boi=" + SdkUtils.urlEncode(builder.toString()));
            }

            savePreloadResult(content, dateMap.toString());
            return resourceList;

        } catch (Exception e) {
            Logger.logError("ssp_splash_provider", "getPreLoadCreative: ", e);
            return null;
        }
    }

    /**
     * Writes both keys in one putSpaValues call. csar feeds the fallback in onError, and csabr is
     * read by requestAd and pruned by the preload failure handler.
     */
    public static void savePreloadResult(String content, String dateMapStr) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("csar", content);
        map.put("csabr", dateMapStr);
        PreferenceStore.getInstance(AppForeground.getContext()).putSpaValues(map);
    }

}
