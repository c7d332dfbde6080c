/*
 * Collects ad pingback events in memory, turns them into JSON bodies with JSONStringer, and posts
 * them to ConfigStore.getPingbackUrl through HttpServer's background requests. Ad events, monitor
 * events (mixer, creative, tracking, rsk) and statistics events are kept in three separate maps
 * keyed by slot, and the flush methods drain them. Add methods mutate those maps while holding
 * this instance's lock and then call flushIfNeeded, which compares counters with thresholds. Some
 * report methods skip the queues and send at once: reportStatisticsEvent, reportInventoryEvent and
 * sendEventPingback. Each serialized body ends with the common fields that the last payload writes
 * through JsonPayload.writeJson.
 */
package com.norvabex.sspsdk.event.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdResponse;
import com.norvabex.sspsdk.ad.request.ConfigStore;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.http.HttpServer;
import com.norvabex.sspsdk.http.LoadCallback.ResponseInfo;
import com.norvabex.sspsdk.http.Request;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PingbackReporter {

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance published by
     * another thread.
     */
    public static volatile PingbackReporter instance;

    /**
     * Per-category counters that flushIfNeeded compares with the thresholds below; all start at 1.
     */
    public int adEventCount = 1;
    public int monitorEventCount = 1;
    public int statisticsEventCount = 1;
    /**
     * With these initial values the monitor and statistics checks already pass (1 >= 1), so a call
     * to flushIfNeeded drains those queues every time, while ad events wait until adEventCount
     * reaches 5.
     */
    public int adEventThreshold = 5;
    public int monitorEventThreshold = 1;
    public int statisticsEventThreshold = 1;

    /**
     * Outer key is the slot index with its low 12 bits cleared; inner key is the full slot index.
     * The outer maps are concurrent, but the inner HashMaps and lists are only touched while
     * holding this instance's lock.
     */
    public Map<Integer, Map<Integer, List<JsonPayload>>> adEvents = new ConcurrentHashMap<>();

    /**
     * Outer key is a slot type or masked slot index; inner key is the monitor source name, which
     * becomes the JSON array name in buildMonitorEventsValue.
     */
    public Map<Integer, Map<String, List<JsonPayload>>> monitorEvents = new ConcurrentHashMap<>();

    /**
     * Keyed by masked slot index, one payload list per key.
     */
    public Map<Integer, List<JsonPayload>> statisticsEvents = new ConcurrentHashMap<>();

    /**
     * Double-checked locking: the fast path skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each creating one.
     */
    public static PingbackReporter getInstance() {
        if (null != instance) {
            return instance;
        }

        synchronized (PingbackReporter.class) {
            if (null == instance) {
                instance = new PingbackReporter();
            }

            return instance;
        }
    }

    /**
     * Builds a single statistics payload and sends it right away instead of queuing it. The
     * request id is derived from "st" plus the event type's hash, and extraParams are joined by
     * SdkUtils.buildQuery with ";" and ":" as separators.
     */
    public void reportStatisticsEvent(@NonNull PingbackEventType eventType, Map<String, String> extraParams) {
        JsonPayload payload = new JsonPayload(null);
        payload.extraInfo = eventType.type;
        payload.adSlot = eventType.eventCode;
        payload.requestId = SdkUtils.generateRequestId("st" + eventType.hashCode());
        payload.locale = SdkUtils.buildQuery(extraParams, ";", ":", true);

        List<JsonPayload> statisticsPayloads = new ArrayList<>(1);
        statisticsPayloads.add(payload);

        // Returns a non-null body here because the list has one payload, unless JSONStringer
        // throws.
        String tempEvent = buildStatisticsEventsValue(statisticsPayloads);
        sendPingback(tempEvent);
    }

    /**
     * Queues an ad event under its slot. The AdInfo values go into payload fields whose names
     * don't match their contents; flushAdEvents maps them back to keys, for example screenSize
     * carries the order item id and is written as "od".
     */
    public void addAdEvent(PingbackEventType eventType, @NonNull AdInfo adInfo) {
        AdResponse response = adInfo.getAdSet();
        if (response == null) {
            return;
        }
        JsonPayload payload = new JsonPayload(response);
        payload.extraInfo = eventType.type;
        payload.requestId = response.getRequestId();
        payload.screenSize = adInfo.getOrderItemId();
        payload.extras = adInfo.getCreativeId();
        payload.timestamp = adInfo.getDspId();
        payload.ip = adInfo.getCacheKey();
        payload.pageSize = adInfo.getReserved();
        payload.locale = adInfo.buildStat(eventType);
        payload.sessionId = adInfo.getTemplateType();
        payload.osVersion = adInfo.getTrackingInfo();

        // Read outside the lock; only the map updates need the lock.
        int slotIndex = adInfo.getSlotIndex();
        synchronized (this) {
            // Events are grouped by the slot index with its low 12 bits cleared.
            int key = slotIndex & ~0xfff;
            Map<Integer, List<JsonPayload>> payloadMap = adEvents.get(key);
            if (payloadMap == null) {
                payloadMap = new HashMap<>();
                adEvents.put(key, payloadMap);
            }
            List<JsonPayload> payloads = payloadMap.get(slotIndex);
            if (payloads == null) {
                payloads = new ArrayList<>();
                payloadMap.put(slotIndex, payloads);
            }
            payloads.add(payload);
            // The counter goes up before the check, so on a fresh instance the fourth call lifts
            // it from 4 to 5 and is the first to meet adEventThreshold.
            adEventCount++;
            flushIfNeeded();
        }
    }

    /**
     * Synchronized so the lazy creation of inner maps and lists cannot race. Callers in this class
     * build the payload first and then pass the source name that becomes its JSON array key.
     */
    public final synchronized void addMonitorEvent(int slotType, String monitorSource, JsonPayload payload) {
        Map<String, List<JsonPayload>> payloadMap = monitorEvents.get(slotType);
        if (payloadMap == null) {
            payloadMap = new HashMap<>();
            monitorEvents.put(slotType, payloadMap);
        }

        List<JsonPayload> payloads = payloadMap.get(monitorSource);
        if (payloads == null) {
            payloads = new ArrayList<>();
            payloadMap.put(monitorSource, payloads);
        }

        payloads.add(payload);

        // The flush drains every category that is over its threshold, not just monitor events.
        flushIfNeeded();
    }

    /**
     * Records a monitor event under the "mixer" source. responseInfo.end goes into retryCount
     * (written as "rc") and responseInfo.start into pageIndex (written as "rd").
     */
    public void addMixerEvent(@NonNull PingbackEventType eventType,
                              @NonNull TrackingInfo trackingInfo,
                              @NonNull ResponseInfo responseInfo,
                              @NonNull AdResponse response) {
        if (response == null) {
            return;
        }
        JsonPayload payload = new JsonPayload(response);
        payload.extraInfo = eventType.type;
        payload.adSlot = eventType.eventCode;
        payload.requestId = response.getRequestId();
        // The ad id and base URL are each URL-encoded before they are joined with "||", so a "||"
        // inside either value cannot be mistaken for the separator.
        payload.carrier = SdkUtils.urlEncode(trackingInfo.adId) + "||" + SdkUtils.urlEncode(response.getBaseUrl());
        payload.retryCount = responseInfo.end;
        payload.pageIndex = responseInfo.start;
        payload.userAgent = SdkUtils.buildQuery(trackingInfo.extras, ";", ":", true);
        // The "ct" flag is 1 only for the ROLL ad type, otherwise 0. The source id is written
        // under both "sspazId" and "y".
        payload.osVersion = "sspazId:" + trackingInfo.sourceId
                + ";sspadt:" + trackingInfo.type.getValue()
                + ";y:" + trackingInfo.sourceId
                + ";ct:" + (AdType.ROLL.equals(trackingInfo.type) ? "1" : "0")
                + ";stni:" + trackingInfo.key;
        // The "devm" flag comes from the simulator check, and the response's extra params are
        // appended right after its trailing ";".
        payload.locale = "azId:" + trackingInfo.pageUrl
                + ";devm:" + (SimulatorDetector.getOrCreateInstance().isSimulator() ? "1;" : "0;")  + response.getExtraParams();

        // Grouped by the response's slot type as-is, unlike the AdInfo-based events, which mask
        // the slot index.
        int slotType = response.getSlotType();
        addMonitorEvent(slotType, "mixer", payload);
    }

    /**
     * Records a monitor event under "creative". When extraParams is null, the "em" key is left out
     * because carrier stays unset.
     */
    public void addCreativeEvent(@NonNull PingbackEventType eventType,
                                 @NonNull AdInfo adInfo,
                                 Map<String, String> extraParams) {
        if (adInfo == null) {
            return;
        }
        AdResponse response = adInfo.getAdSet();
        if (response == null) {
            return;
        }

        JsonPayload payload = new JsonPayload(response);
        payload.extraInfo = eventType.type;
        payload.adSlot = eventType.eventCode;
        payload.deviceBrand = adInfo.getTrackingCacheKey();
        payload.locale = adInfo.buildStat(eventType);
        if (extraParams != null) {
            payload.carrier = SdkUtils.buildQuery(extraParams, ";", ":", true);
        }
        payload.osVersion = adInfo.getTrackingInfo();
        payload.requestId = response.getRequestId();

        int slotType = adInfo.getSlotIndex() & ~0xfff;
        addMonitorEvent(slotType, "creative", payload);
    }

    /**
     * Records a tracking result under a monitor source picked by event type. The range tests use
     * PingbackEventType's declaration order, so each family's constants must stay declared between
     * its SUCCESS and PARAM_ERROR values.
     */
    public void addTrackingEvent(PingbackEventType eventType,
                                 AdInfo adInfo,
                                 Map<ReportKey, Object> reportParams) {
        if (adInfo == null) {
            return;
        }
        AdResponse adSet = adInfo.getAdSet();
        if (adSet == null) {
            return;
        }

        String monitorName;
        Map<String, Object> extraParams = null;
        if (eventType.compareTo(PingbackEventType.TRACKING_SUCCESS) >= 0 && eventType.compareTo(PingbackEventType.TRACKING_PARAM_ERROR) <= 0) {
            monitorName = "tracking";
        } else if (eventType.compareTo(PingbackEventType.ADX_TRACKING_SUCCESS) >= 0 && eventType.compareTo(PingbackEventType.ADX_TRACKING_PARAM_ERROR) <= 0) {
            monitorName = "adxtracking";
        } else if (eventType.compareTo(PingbackEventType.QXT_TRACKING_SUCCESS) >= 0 && eventType.compareTo(PingbackEventType.QXT_TRACKING_PARAM_ERROR) <= 0) {
            // For the QXT family the monitor source name is the "p" entry of the map that
            // getUrlParams returns for the tracking URL. Without it the event is dropped.
            extraParams = adSet.getUrlParams(String.valueOf(reportParams.get(ReportKey.KEY_TRACKING_URL)));
            if (!extraParams.isEmpty() && extraParams.get("p") != null) {
                monitorName = String.valueOf(extraParams.get("p"));
            } else {
                String placeId = String.valueOf(extraParams.get("p"));
                return;
            }
        } else {
            // Event types outside all three ranges are not recorded.
            return;
        }

        JsonPayload payload = new JsonPayload(adSet);
        payload.extraInfo = eventType.type;
        payload.adSlot = eventType.eventCode;
        // The copied parameters are later written as extra keys on this event's JSON object,
        // except the "q" key and null values.
        if (extraParams != null && !extraParams.isEmpty()) {
            payload.pendingParams = new HashMap<>();
            ((Map) payload.pendingParams).putAll(extraParams);
        }

        // A failure while reading the durations or parsing the URL is logged, and the event is
        // still queued without those fields.
        try {
            payload.pageIndex = SdkUtils.toInt(reportParams.get(ReportKey.KEY_REQUEST_DURATION), 0);
            payload.retryCount = SdkUtils.toInt(reportParams.get(ReportKey.KEY_REQUEST_COUNT), 0);
            String pureUrl = (String) reportParams.get(ReportKey.KEY_TRACKING_URL);
            if (!WebViewUtils.isInvalid(pureUrl)) {
                Uri uri = Uri.parse(pureUrl);
                // Example: a tracking URL ending in "?a=click" gives "tt:click;". The whole URL is
                // appended as "tu:" only when the event type has a non-empty event code.
                payload.locale = "tt:" + uri.getQueryParameter("a") + ";";
                if (!TextUtils.isEmpty(eventType.eventCode)) {
                    payload.locale += "tu:" + pureUrl + ";";
                }
            }
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "assembleTrackEvent():", e);
        }

        payload.deviceBrand = adInfo.getTrackingCacheKey();
        payload.osVersion = adInfo.getTrackingInfo();
        payload.requestId = adSet.getRequestId();

        int slotType = adInfo.getSlotIndex() & ~0xfff;
        addMonitorEvent(slotType, monitorName, payload);
    }

    /**
     * Queues a statistics event. An "errMsg" entry in extraInfo becomes the "em" value, and an
     * "extCustom" entry is appended to the stat string written as "x".
     */
    public void addStatisticsEvent(@NonNull PingbackEventType eventType,
                                   @NonNull AdInfo adInfo,
                                   Map<String, String> extraInfo) {
        if (adInfo == null) {
            return;
        }

        AdResponse response = adInfo.getAdSet();
        if (response == null) {
            return;
        }

        JsonPayload payload = new JsonPayload(response);
        payload.extraInfo = eventType.type;
        payload.adSlot = eventType.eventCode;
        payload.deviceBrand = adInfo.getTrackingCacheKey();
        payload.locale = adInfo.buildStat(eventType);
        payload.osVersion = adInfo.getTrackingInfo();
        payload.requestId = response.getRequestId();

        if (extraInfo != null) {
            payload.carrier = extraInfo.get("errMsg");

            String extCustom = extraInfo.get("extCustom");
            if (!TextUtils.isEmpty(extCustom)) {
                payload.locale += extCustom;
            }
        }

        int slotType = adInfo.getSlotIndex() & ~0xfff;
        synchronized (this) {
            List<JsonPayload> payloads = statisticsEvents.get(slotType);
            if (payloads == null) {
                payloads = new ArrayList<>();
                statisticsEvents.put(slotType, payloads);
            }
            payloads.add(payload);
            // The check counts distinct slot keys, not payloads. With the threshold at 1, any
            // non-empty map flushes at once.
            if (statisticsEvents.size() >= statisticsEventThreshold) {
                flushStatisticsEvents();
            }
        }
    }

    /**
     * Reports how an ad network request went, as a statistics event. Example: success after 120 ms
     * appends "adnType:<type>;adnCodeId:<id>;time:120;s:1". A failure with code 3 also adds errMsg
     * "errCode:3;errMsg:<encoded message>".
     */
    public void reportAdnServerEvent(AdInfo adInfo, long adnTime, String adnErrorMsg, int adnErrorCode, boolean adnRequestSuccess) {
        if (adInfo != null) {
            Map<String, String> extraInfo = new HashMap();

            if (!adnRequestSuccess) {
                extraInfo.put("errMsg", new StringBuilder("errCode:").append(adnErrorCode).append(";errMsg:").append(SdkUtils.urlEncode(adnErrorMsg)).toString());
            }

            extraInfo.put("extCustom", "adnType:" + adInfo.getOrderItemType() + ";adnCodeId:" + adInfo.getAdnCodeId() + ";time:" + adnTime + (adnRequestSuccess ? ";s:1" : ";s:0"));
            getInstance().addStatisticsEvent(PingbackEventType.ST_ADN_SERVER, adInfo, extraInfo);
        }
    }

    /**
     * Sends inventory parameters at once. It returns early for a null response, when tryConsume
     * returns true, when there are no inventory params, or when the response state is SPLASH.
     */
    public void reportInventoryEvent(AdResponse response) {
        if (response == null || response.tryConsume() || response.getInvParams().isEmpty() || AdType.SPLASH.equals(response.getState())) {
            return;
        }

        JsonPayload payload = new JsonPayload(response);
        payload.extraInfo = PingbackEventType.INVENTORY.type;
        payload.inventoryParams = response.getInvParams();
        payload.requestId = response.getRequestId();

        String tempEvent = "";
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            // Unlike the other builders, the common fields are written before the event array,
            // followed by "inventory":[{"t":[type], params..., "rid"}].
            payload.writeJson(jsonStringer);
            jsonStringer.key("inventory").array();
            jsonStringer.object();
            jsonStringer.key("t").array();
            jsonStringer.value(payload.extraInfo);
            jsonStringer.endArray();

            final Map<String, Object> extraParams = payload.inventoryParams;
            // The closing calls sit inside this branch. The early return already rules out empty
            // params, so the object is always closed before toString.
            if (extraParams != null && !extraParams.isEmpty()) {
                for (Map.Entry<String, Object> kv : extraParams.entrySet()) {
                    if (kv.getValue() != null) {
                        jsonStringer.key(kv.getKey()).value(kv.getValue());
                    }
                }
                SdkUtils.putIfNotNull(jsonStringer, "rid", payload.requestId);

                jsonStringer.endObject();
                jsonStringer.endArray();
                jsonStringer.endObject();
                tempEvent = jsonStringer.toString();
            }
        } catch (JSONException e) {
            Logger.logError("ssp_pingback", "buildInventoryEventsValue(): json error:", e);
        }

        sendPingback(tempEvent);
    }

    /**
     * Records a response-level monitor event under the "rsk" source. The raw response string goes
     * into "x" as "rsp:" and the report message goes into "em".
     */
    public void reportRskEvent(@NonNull PingbackEventType eventType,
                               @NonNull ResponseInfo responseInfo,
                               String responseStr,
                               String reportMsg,
                               AdResponse response) {
        if (response == null) {
            return;
        }
        JsonPayload payload = new JsonPayload(response);
        payload.extraInfo = eventType.type;
        payload.adSlot = eventType.eventCode;
        payload.requestId = response.getRequestId();
        payload.carrier = reportMsg;
        payload.retryCount = responseInfo.end;
        payload.pageIndex = responseInfo.start;

        payload.locale = "rsp:" + responseStr + ";devm:" + (SimulatorDetector.getOrCreateInstance().isSimulator() ? "1;" : "0;");

        int slotType = response.getSlotType();
        addMonitorEvent(slotType, "rsk", payload);
    }

    /**
     * Takes a serialized ad JSON whose "pingback" field is itself a JSON string. It adds the send
     * time in milliseconds ("s") and the network type ("rnw"), overwrites "t" and "ec" on the
     * first "statistics" entry, and copies the download message and custom info when given. Any
     * parse failure ends the method without sending.
     */
    public static void sendEventPingback(String adInfo, PingbackEventType eventType, Map<ReportKey, Object> paramsExt) {
        boolean isStatisticsEmptyOrInvalid = true;

        try {
            JSONObject jsonObject = new JSONObject(adInfo);
            String pingback = jsonObject.optString("pingback");

            JSONObject json = new JSONObject(pingback);
            json.putOpt("s",System.currentTimeMillis());
            json.putOpt("rnw", DeviceInfo.getInstance().getNetworkType());

            JSONArray jsonArray = json.optJSONArray("statistics");
            if (jsonArray != null && jsonArray.length() > 0) {
                isStatisticsEmptyOrInvalid = false;
                JSONObject statistics = jsonArray.optJSONObject(0);

                JSONArray t = new JSONArray();
                t.put(eventType.type);
                statistics.putOpt( "t", t);
                statistics.putOpt("ec", eventType.eventCode);
                if (paramsExt != null) {
                    if (paramsExt.containsKey(ReportKey.KEY_DOWNLOAD_MSG)){
                        statistics.putOpt("em", paramsExt.get(ReportKey.KEY_DOWNLOAD_MSG));
                    }

                    if (paramsExt.containsKey(ReportKey.KEY_DOWNLOAD_CUSTOM_INFO)){
                        statistics.putOpt("x", paramsExt.get(ReportKey.KEY_DOWNLOAD_CUSTOM_INFO));
                    }
                }
            }

            // Sends only when the embedded pingback has a non-empty statistics array.
            if (!isStatisticsEmptyOrInvalid) {
                sendPingback(json.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each flush takes the lock separately, so events added between the three calls can land in a
     * later flush.
     */
    public void flushAll() {
        flushStatisticsEvents();
        flushAdEvents();
        flushMonitorEvents();
    }

    /**
     * Sends one body per masked slot key, of the form {"ad":[events...], common fields}, then
     * clears all queued ad events. A key whose JSON fails to build is logged and sent as an empty
     * string.
     */
    public final synchronized void flushAdEvents() {
        if (adEvents.isEmpty()) {
            return;
        }

        for (Integer slotType : adEvents.keySet()) {
            String tempEvent = "";
            try {
                Map<Integer, List<JsonPayload>> payloadMap = adEvents.get(slotType);
                if (payloadMap != null && !payloadMap.isEmpty()) {
                    Set<Integer> slots = payloadMap.keySet();

                    JSONStringer jsonStringer = new JSONStringer();
                    JSONStringer object = jsonStringer.object();
                    JSONStringer key = object.key("ad");
                    key.array();

                    // Holds the last payload written, whose writeJson supplies the body's shared
                    // top-level fields. It stays null if every list was empty.
                    JsonPayload payload = null;
                    for (int slot : slots) {
                        List<JsonPayload> payloads = payloadMap.get(slot);
                        if (payloads == null || payloads.isEmpty()) {
                            continue;
                        }
                        for (JsonPayload p : payloads) {
                            payload = p;

                            jsonStringer.object();
                            jsonStringer.key("t").array();
                            jsonStringer.value(payload.extraInfo);
                            jsonStringer.endArray();
                            jsonStringer.key("sq").value(payload.pageSize);
                            jsonStringer.key("od").value(payload.screenSize);
                            jsonStringer.key("ct").value(payload.extras);
                            jsonStringer.key("dp").value(payload.timestamp);
                            SdkUtils.putIfNotNull(jsonStringer, "x", payload.locale);
                            SdkUtils.putIfNotNull(jsonStringer, "as", payload.ip);
                            SdkUtils.putIfNotNull(jsonStringer, "rid", payload.requestId);
                            SdkUtils.putIfNotNull(jsonStringer, "tt", payload.sessionId);
                            SdkUtils.putIfNotNull(jsonStringer, "aci", payload.osVersion);
                            jsonStringer.endObject();
                        }

                    }
                    jsonStringer.endArray();

                    if (payload != null) {
                        payload.writeJson(jsonStringer);
                        tempEvent = jsonStringer.endObject().toString();
                    } else {
                        jsonStringer.endObject();
                    }
                }
            } catch (JSONException e) {
                Logger.logError("ssp_pingback", "buildAdEventsValue(): json error:", e);
            }

            sendPingback(tempEvent);
        }

        adEvents.clear();
    }

    /**
     * Sends one body per slot key, built by buildMonitorEventsValue, then clears the map. An
     * exception stops the loop, and the map is still cleared afterwards.
     */
    public final synchronized void flushMonitorEvents() {
        if (monitorEvents.isEmpty()) {
            return;
        }

        try {
            for (Integer slotType : monitorEvents.keySet()) {
                String tempEvent = buildMonitorEventsValue(slotType);
                sendPingback(tempEvent);
            }
        } catch (Exception e) {
            Logger.logError("ssp_pingback", "flushMonitorPingback(): ", e);
        }

        monitorEvents.clear();
    }

    /**
     * Sends one statistics body per masked slot key, then clears the map. As with monitor events,
     * an exception stops the loop and the map is still cleared.
     */
    public final synchronized void flushStatisticsEvents() {
        if (statisticsEvents.isEmpty()) {
            return;
        }

        try {
            for (Integer slotType : statisticsEvents.keySet()) {
                List<JsonPayload> payloads = statisticsEvents.get(slotType);

                String tempEvent = buildStatisticsEventsValue(payloads);
                sendPingback(tempEvent);
            }
        } catch (Exception e) {
            Logger.logError("ssp_pingback", "flushStatisticsPingback(): ", e);
        }

        statisticsEvents.clear();
    }

    /**
     * None of these counters is reset here, so the ad check keeps passing once it has been
     * reached.
     */
    public final void flushIfNeeded() {
        if (adEventCount >= adEventThreshold) {
            flushAdEvents();
        }
        if (monitorEventCount >= monitorEventThreshold) {
            flushMonitorEvents();
        }
        if (statisticsEventCount >= statisticsEventThreshold) {
            flushStatisticsEvents();
        }
    }

    /**
     * The body is URL-encoded before it is posted, and it is sent on HttpServer's background path,
     * so this method does not wait for the result. Failures are logged together with the raw data.
     */
    public static void sendPingback(@Nullable String pingback) {
        if (WebViewUtils.isInvalid(pingback)) {
            return;
        }

        try {
            Request request = new Request.Builder()
                    .withUrl(ConfigStore.getPingbackUrl())
                    .withBody(SdkUtils.urlEncode(pingback))
                    .withCacheKey("POST")
                    .build();
            HttpServer.getInstance().sendRequestInBackground(request);
        } catch (Exception e) {
            Logger.logError("ssp_pingback", "Exception. data: " + pingback, e);
        }
    }

    /**
     * Produces {"<source>":[events...], ..., common fields} for one slot key, or "" when the key
     * has no events or JSON building fails. Each event carries "t" as a one-item array plus "rd"
     * and "rc", which are always written; the other keys are written only when non-null.
     */
    public final String buildMonitorEventsValue(int slotType) {
        try {
            Map<String, List<JsonPayload>> payloadMap = monitorEvents.get(slotType);
            if (payloadMap == null || payloadMap.isEmpty()) {
                return "";
            }

            Set<String> slots = payloadMap.keySet();
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();

            JsonPayload payload = null;
            for (String slot : slots) {
                List<JsonPayload> payloads = payloadMap.get(slot);
                if (payloads == null || payloads.isEmpty()) {
                    continue;
                }

                jsonStringer.key(slot).array();

                for (JsonPayload p : payloads) {
                    payload = p;
                    jsonStringer.object();
                    jsonStringer.key("t").array();
                    jsonStringer.value(payload.extraInfo);
                    jsonStringer.endArray();
                    jsonStringer.key("rd").value(payload.pageIndex);
                    jsonStringer.key("rc").value(payload.retryCount);
                    SdkUtils.putIfNotNull(jsonStringer, "ec", payload.adSlot);
                    SdkUtils.putIfNotNull(jsonStringer, "em", payload.carrier);
                    SdkUtils.putIfNotNull(jsonStringer, "ai", payload.deviceBrand);
                    SdkUtils.putIfNotNull(jsonStringer, "rid", payload.requestId);
                    SdkUtils.putIfNotNull(jsonStringer, "x", payload.locale);
                    SdkUtils.putIfNotNull(jsonStringer, "aci", payload.osVersion);
                    SdkUtils.putIfNotNull(jsonStringer, "meti", payload.userAgent);
                    final Map<String, Object> extraParams = payload.pendingParams;
                    if (extraParams == null) {
                        jsonStringer.endObject();
                        continue;
                    }
                    // Extra tracking parameters sit beside the fixed keys on the same object; the
                    // "q" key is never copied.
                    for (Map.Entry<String, Object> kv : extraParams.entrySet()) {
                        if ("q".equals(kv.getKey())) {
                            continue;
                        }
                        if (kv.getValue() == null) {
                            continue;
                        }
                        jsonStringer.key(kv.getKey()).value(kv.getValue());
                    }

                    jsonStringer.endObject();
                }

                jsonStringer.endArray();
            }

            if (payload != null) {
                payload.writeJson(jsonStringer);
                return jsonStringer.endObject().toString();
            } else {
                jsonStringer.endObject();
                return "";
            }
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Returns null for a null or empty list or on a JSON error; otherwise it returns
     * {"statistics":[events...], common fields taken from the last payload}.
     */
    @Nullable
    public static String buildStatisticsEventsValue(List<JsonPayload> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            return null;
        }

        JsonPayload payload = null;
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            jsonStringer.key("statistics").array();

            for (JsonPayload p : payloads) {
                payload = p;
                jsonStringer.object();
                jsonStringer.key("t").array();
                jsonStringer.value(payload.extraInfo);
                jsonStringer.endArray();
                jsonStringer.key("rd").value(payload.pageIndex);
                SdkUtils.putIfNotNull(jsonStringer, "ec",  payload.adSlot);
                SdkUtils.putIfNotNull(jsonStringer, "ai",  payload.deviceBrand);
                SdkUtils.putIfNotNull(jsonStringer, "x",  payload.locale);
                SdkUtils.putIfNotNull(jsonStringer, "rid", payload.requestId);
                SdkUtils.putIfNotNull(jsonStringer, "em", payload.carrier);
                SdkUtils.putIfNotNull(jsonStringer, "aci", payload.osVersion);

                jsonStringer.endObject();
            }
            jsonStringer.endArray();

            if (payload != null) {
                payload.writeJson(jsonStringer);
                return jsonStringer.endObject().toString();
            } else {
                jsonStringer.endObject();
                return null;
            }
        } catch (JSONException e) {
            Logger.logError("ssp_pingback", "buildStatisticsEventsValue(): json error:", e);
        }

        return null;
    }

    /**
     * Builds a statistics body for one AdInfo with no event type or event code set. Returns ""
     * when the ad has no AdResponse.
     */
    public static String buildStatisticsValue(@NonNull AdInfo adInfo) {
        AdResponse response = adInfo.getAdSet();
        if (response == null) {
            return "";
        }

        JsonPayload payload = new JsonPayload(response);
        payload.requestId = response.getRequestId();
        payload.osVersion = adInfo.getTrackingInfo();
        payload.deviceBrand = adInfo.getTrackingCacheKey();

        List<JsonPayload> payloads = new ArrayList<>(1);
        payloads.add(payload);

        // A one-element list always reaches the serializing branch, so the result is the JSON
        // body, or null if JSONStringer throws.
        return buildStatisticsEventsValue(payloads);
    }
}
