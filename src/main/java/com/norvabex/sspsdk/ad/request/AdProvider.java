/*
 * Builds an ad request for one slot, sends it through HttpServer with itself as the listener, and
 * turns the reply into callback calls and reports. A caller fills a Builder, calls build() and
 * then sendRequest(). sendRequest() uses buildUrl() to turn device, app and slot data into the
 * query string, and may add a JSON body. The HTTP layer then calls back onResponse() or
 * onFailure(). onResponse() hands the text to performRequest(), which parses it, calls the
 * AdCallback and files pingbacks through reportResult(). adnKey is set in sendRequest() and read
 * in reportResult(). The parsed sei is stored on the slot, so the next buildUrl() for it sends
 * that sei.
 */
package com.norvabex.sspsdk.ad.request;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.adn.config.AdnConfigManager;
import com.norvabex.sspsdk.event.dispatch.PingbackEventType;
import com.norvabex.sspsdk.event.dispatch.PingbackReporter;
import com.norvabex.sspsdk.event.dispatch.TrackingDispatcher;
import com.norvabex.sspsdk.event.dispatch.TrackingInfo;
import com.norvabex.sspsdk.ad.info.AdResponse;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.feedback.FeedbackReporter;
import com.norvabex.sspsdk.http.HttpServer;
import com.norvabex.sspsdk.http.LoadCallback;
import com.norvabex.sspsdk.http.Request;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.model.SlotParam;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdProvider implements LoadCallback {
    public QyAdSlot adSlot = null;
    public AdType adType = null;
    /**
     * When true, sendRequest() attaches an adn token built from createCodeIdRules() to a POST
     * body.
     */
    public boolean needAdnToken = false;
    /**
     * Index of the ad within the slot. buildUrl() prefixes it to the "ys" value, and 0 and 100
     * change the banner counts in buildUrl() and reportResult().
     */
    public int adIndex = 0;
    /**
     * Passed to withRetryCodes on the HTTP request. When null at send time it is replaced by
     * ConfigStore.getTimeouts() and kept for later sends.
     */
    public int[] sizes = null;
    /**
     * The constructor fills requestTag with the id made in Builder.setAdSlot() and fills
     * extraParams with the builder's requestTag. buildUrl() takes them as requestId and sei.
     */
    public String requestTag = "", extraParams = "";
    public AdCallback callback = null;
    /**
     * Key returned with the adn token in sendRequest(). reportResult() sends it as the page URL of
     * every event, and it stays null when no token was requested.
     */
    public String adnKey;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters return the builder so calls can be chained. The static getters let the AdProvider
     * constructor read the builder's fields.
     */
    public static final class Builder {
        public QyAdSlot adSlot;
        public AdType adType;
        public String encodedExtra;
        public String requestTag;
        public AdCallback callback;
        public int adIndex = 0;
        public int[] sizes;
        public boolean needAdnToken = false;

        public Builder() {
        }

        public static QyAdSlot getAdSlot(Builder builder) {
            return builder.adSlot;
        }

        public static AdCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getEncodedExtra(Builder builder) {
            return builder.encodedExtra;
        }

        public static AdType getAdType(Builder builder) {
            return builder.adType;
        }

        public static int[] getSizes(Builder builder) {
            return builder.sizes;
        }

        public static String getRequestTag(Builder builder) {
            return builder.requestTag;
        }

        public static int getAdIndex(Builder builder) {
            return builder.adIndex;
        }

        public static boolean isNeedAdnToken(Builder builder) {
            return builder.needAdnToken;
        }

        public Builder setAdIndex(int adIndex) {
            this.adIndex = adIndex;
            return this;
        }

        /**
         * Dereferences adSlot, so it must not be null. Each call makes a new request id from the
         * slot's platform, so calling it again replaces the id.
         */
        public Builder setAdSlot(final @NonNull QyAdSlot adSlot) {
            this.adSlot = adSlot;
            this.encodedExtra = SdkUtils.generateRequestId(adSlot.getPlatform());
            return this;
        }

        public Builder setAdType(final AdType adType) {
            this.adType = adType;
            return this;
        }

        public Builder setRequestTag(final String requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public Builder setCallback(final AdCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setNeedAdnToken(boolean needAdnToken) {
            this.needAdnToken = needAdnToken;
            return this;
        }

        public Builder setSizes(int[] sizes) {
            this.sizes = sizes;
            return this;
        }

        public AdProvider build() {
            return new AdProvider(this);
        }
    }

    /**
     * Copies the builder's values into the fields. Null checks wait until sendRequest(), which
     * reports status 6 when the slot, callback or type is missing.
     */
    public AdProvider(final Builder builder) {
        adSlot = Builder.getAdSlot(builder);
        callback = Builder.getCallback(builder);
        requestTag = Builder.getEncodedExtra(builder);
        adType = Builder.getAdType(builder);
        extraParams = Builder.getRequestTag(builder);
        sizes = Builder.getSizes(builder);
        adIndex = Builder.getAdIndex(builder);
        needAdnToken = Builder.isNeedAdnToken(builder);
    }

    /**
     * Gathers query parameters in a map and serializes them against ConfigStore.getMixerUrl().
     * Device keys come first. Per-type keys follow, then app-kind keys chosen by
     * SdkGlobals.isQiyiApp(), then fixed zone overrides. Last come the plain keys that stay
     * visible even when the rest is encrypted.
     */
    public static String buildUrl(final AdType adType,
                                  @NonNull final QyAdSlot adSlot,
                                  final String requestId,
                                  final String sei,
                                  final boolean reqWithEnc,
                                  int adIndex) {
        // Later puts under the same key replace earlier ones, so the order of the blocks below
        // decides the final values.
        final Map<String, Object> map = new HashMap<>(128);
        JSONObject qyMediaExtra = null;
        final boolean isQiyiApp = SdkGlobals.isQiyiApp();
        // A media extra that is not valid JSON is ignored and leaves qyMediaExtra null, which
        // skips every key read from it below.
        if (!WebViewUtils.isEmpty(adSlot.getMediaExtra())) {
            try {
                qyMediaExtra = new JSONObject(adSlot.getMediaExtra());
            } catch (JSONException ignored) {

            }
        }
        if (isQiyiApp && qyMediaExtra != null) {
            map.put("iiae", qyMediaExtra.optString("from_impression_id"));
            map.put("vfs", qyMediaExtra.optString("vv_from"));
            map.put("tvtk", qyMediaExtra.optString("tvToken"));
            map.put("tvtu", qyMediaExtra.optString("taskGuid"));
            map.put("tveu", qyMediaExtra.optString("encryptedUid"));
        }

        map.put("n", DeviceInfo.getInstance().getParamN());
        map.put("e", DeviceInfo.getInstance().getParamE());
        map.put("nw", DeviceInfo.getInstance().getNetworkType());
        map.put("lag", DeviceInfo.getInstance().getLocale());
        map.put("cpu", Build.CPU_ABI);
        map.put("imei", SdkUtils.md5(DeviceInfo.getInstance().getImei()));
        map.put("aid", DeviceInfo.getInstance().getAndroidId());
        map.put("mac", DeviceInfo.getInstance().getMacAddress());
        final BatteryManager batteryManager = (BatteryManager) AppForeground.getContext().getSystemService(Context.BATTERY_SERVICE);
        // Battery capacity from the system service, or -1 when no BatteryManager is returned.
        map.put("bl", null != batteryManager ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : -1);
        map.put("m", Build.MODEL.toLowerCase());
        map.put("q", DeviceInfo.getInstance().getScreenRatioType());
        map.put("res", DeviceInfo.getInstance().getScreenSize());
        map.put("os", Build.VERSION.RELEASE);
        map.put("an", AppForeground.getContext().getPackageName());
        map.put("wn", DeviceInfo.getInstance().getWifiSsid());
        map.put("cpmf", Build.BRAND.toLowerCase());
        map.put("sua", DeviceInfo.getInstance().getDefaultUserAgent());
        map.put("oaid", SdkGlobals.getOaid());
        map.put("ims", ConfigStore.getDims());
        map.put("lgt", SdkGlobals.getLongitudeText());
        map.put("ltt", SdkGlobals.getLatitudeText());
        // Default "0", replaced further down by 0 or 1 depending on the user type when isQiyiApp()
        // is true.
        map.put("v", "0");
        map.put("iiq", WebViewUtils.isAppInstalled("com.qiyi.video") ? 1 : 0);
        map.put("r", "1.15.006");
        map.put("i", "gphone");
        final Context context = AppForeground.getContext();
        // Stays 0 if reading the display metrics throws, so the request is still built.
        int dpi = 0;
        try {
            dpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            Log.e("ssp_sdk", "getDensityDpi ex:", e);
        }
        map.put("dpi", dpi);
        map.put("tt", SdkGlobals.isDebug() ? "1" : null);
        map.put("skt", 1);
        map.put("otp", DeviceInfo.getInstance().getOsType());
        map.put("hmv", DeviceInfo.getInstance().getPlatformVersion());
        map.put("hmpm", DeviceInfo.getInstance().getPureModeState());
        map.put("nva", 1);
        map.put("tck", 3);
        map.put("agv", DeviceInfo.getInstance().getAppMarketVersion());
        map.put("hmsv", DeviceInfo.getInstance().getHwidVersion());
        map.put("sevl", 1);

        if (AdType.SPLASH.equals(adType)) {
            // A slot that does not support pre-request sends an empty string here rather than 0.
            map.put("ipre", adSlot.isSupportPreRequest() ? 1 : "");
            // Value is read from preferences here, and performRequest() resets it to "" for every
            // splash reply. It is therefore sent only until the next splash response.
            map.put("oris", PreferenceStore.getInstance(AppForeground.getContext()).getSpaValue("csalio"));
            if (isQiyiApp)
                map.put("bfs", PreferenceStore.getInstance(AppForeground.getContext()).isFirstColdStart() ? 1 : 0);
        } else if (AdType.ROLL.equals(adType)) {
            map.put("amu", adSlot.getAdDuration());
            map.put("lm", adSlot.getAdCount());
            map.put("ps", 0);
            map.put("ap", "cp");
        } else if (AdType.BANNER.equals(adType)) {
            // A first banner (adIndex 0) always asks for one link. For example, adCount 3 with
            // adIndex 0 sends lm=1, while adIndex 100 sends lm=3.
            int linkMask = adSlot.getAdCount();
            if (adIndex == 0) {
                linkMask = 1;
            }
            map.put("lm", linkMask);
            if (isQiyiApp) {
                map.put("azt", adSlot.getCodeId());
                if (qyMediaExtra != null) {
                    map.put("bid", qyMediaExtra.optString("ik_bookid"));
                }
            } else {
                // Long.MIN_VALUE means no channel id, and then the key is left out.
                final long channelId = adSlot.getChannelId();
                if (channelId != Long.MIN_VALUE) {
                    map.put("scid", channelId);
                }
            }
        } else if (AdType.REWARD.equals(adType)) {
            // Sends "0" only when the reward slot is muted, otherwise an empty string.
            map.put("rm", adSlot.isRewardMute() ? "0" : "");
            map.put("lm", 1);
            if (isQiyiApp) {
                map.put("azt", adSlot.getCodeId());
                map.put("rat", adSlot.getRewardAmount());
            }
            map.put("plt", adSlot.getVideoAdOrientation() == 1 ? 1 : 0);
        } else if (AdType.INNERNATIVEREWARD.equals(adType)) {
            if (isQiyiApp) {
                map.put("lm", adSlot.getAdCount());
                map.put("azt", adSlot.getCodeId());
            }
        } else if (AdType.INTERSTITIAL.equals(adType)) {
            map.put("plt", adSlot.getVideoAdOrientation() == 1 ? 1 : 0);
            map.put("rix", adSlot.getAdScene());
            map.put("pt", adSlot.getPlaceholder());
            map.put("si", adSlot.getSlideCloseThreshold());
        } else if (AdType.FULL_SCREEN.equals(adType)) {
            map.put("lm", 1);
            if (isQiyiApp) {
                map.put("azt", adSlot.getCodeId());
            }
        }

        // The two app kinds use different type codes ("y") and different key sets: "azt" versus
        // "azd" for the code id, and "k" versus "scid" for the channel.
        if (isQiyiApp) {
            map.put("y", adType.getQiyiCode());
            map.put("d", SdkGlobals.getAppId());
            map.put("iqid", null != SdkGlobals.sQyCustomMade ? SdkGlobals.sQyCustomMade.getIqid() : null);
            map.put("l", null != SdkGlobals.sQyCustomMade ? SdkGlobals.sQyCustomMade.getChannelId() : null);
            map.put("dfp", null != SdkGlobals.sQyCustomMade ? SdkGlobals.sQyCustomMade.getDeviceFingerprint() : null);
            map.put("sei", adSlot.getSei());
            map.put("v", TextUtils.isEmpty(SdkGlobals.getUserType()) ? 0 : 1);
            if (!TextUtils.isEmpty(SdkGlobals.getUserType())) {
                map.put("vpts", SdkGlobals.getUserType());
            }
            map.put("pi", null != SdkGlobals.sQyCustomMade ? SdkGlobals.sQyCustomMade.getUserId() : null);
            map.put("pc", null != SdkGlobals.sQyCustomMade ? SdkGlobals.sQyCustomMade.getUserCookie() : null);
            map.put("b", adSlot.getVideoId());
            map.put("h", adSlot.getAlbumId());
            int appMode = 0;
            if (null != SdkGlobals.sQyCustomMade) appMode = SdkGlobals.sQyCustomMade.getAppMode();
            // App mode is sent only when it is 1 or higher. With no custom-made settings it stays
            // 0 and "pm" is left out.
            if (appMode >= 1) {
                map.put("pm", appMode);
            }
            // 频道ID
            final long channelId = adSlot.getChannelId();
            if (channelId != Long.MIN_VALUE) {
                map.put("k", channelId);
            }
            map.put("b", adSlot.getVideoId());
            if (null != SdkGlobals.sQyCustomMade) {
                // When the custom-made object returns null for the personal or adx switch, "0" and
                // "1" are sent in their place.
                map.put("pas", null != SdkGlobals.sQyCustomMade.getPersonalAdSwitch() ? SdkGlobals.sQyCustomMade.getPersonalAdSwitch() : "0");
                map.put("xas", null != SdkGlobals.sQyCustomMade.getAdxAdSwitch() ? SdkGlobals.sQyCustomMade.getAdxAdSwitch() : "1");
            }
            map.put("wxav", SdkGlobals.getExtra("wxav"));
            map.put("wxov", SdkGlobals.getExtra("wxov"));
        } else {
            map.put("y", adType.getCode());
            map.put("azd", adSlot.getCodeId());
            //deepLink支持
            map.put("sdp", adSlot.isSupportDeepLink() ? 1 : "");
            map.put("apid", SdkGlobals.getAppId());
            //video_id
            map.put("svid", adSlot.getVideoId());
        }

        // Placed after the type and app blocks so these fixed zone values replace any code id put
        // earlier.
        if (AdType.GLOBAL_CONFIG.equals(adType)) {
            if (isQiyiApp) {
                map.put("azt", "504");
            } else {
                map.put("azd", "504");
            }
        } else if (AdType.INSTALL_INFO.equals(adType)) {
            if (isQiyiApp) {
                map.put("azt", "773");
            } else {
                map.put("apid", "APP_ID_PLACEHOLDER");
                map.put("azd", "1781259627413891");
            }
        }

        // In encrypted mode every key so far, with the sei appended, is encrypted with the request
        // id into "ee". The map is cleared, so only "ee", "ev" and the keys added below stay
        // readable.
        if (reqWithEnc) {
            final String extra = SdkUtils.buildQueryDefault(map, true) + (WebViewUtils.isEmpty(sei) ? "" : "&" + sei);
            map.clear();
            map.put("ee", SdkUtils.encrypt(extra, requestId, 20));
            map.put("ev", 1);
        }

        // Keys from here on are sent in plain form in both modes.
        map.put("ys", adIndex + adType.getCode());
        map.put("enc", 1);
        map.put("assd", "true");
        map.put("a", DeviceInfo.getInstance().getSdkId());
        map.put("ea", 1);
        map.put("o", adSlot.getPlatform());
        map.put("rid", requestId);
        if (SimulatorDetector.getOrCreateInstance().isSimulator()) {

            map.put("devm", 1);
        }
        if (!isQiyiApp) {
            map.put("ql", 1);
        }
        // The sei is appended to the plain URL only when it is not already inside "ee".
        return reqWithEnc
                ? ConfigStore.getMixerUrl() + "?" + SdkUtils.buildQueryDefault(map, true)
                : ConfigStore.getMixerUrl() + "?" + SdkUtils.buildQueryDefault(map, true) + (WebViewUtils.isEmpty(sei) ? "" : "&" + sei);
    }

    /**
     * Parses a reply with the preloaded flag false. onResponse() passes true.
     */
    public void requestPlain(final String url, final ResponseInfo info) {
        performRequest(url, info, false);
    }

    @Override
    public void onResponse(final String url, final ResponseInfo info) {
        // The mixer counter is reset after a reply is handled and counted up after a failure.
        performRequest(url, info, true);
        ConfigStore.resetMixerCount();
    }

    @Override
    public void onFailure(final int code, final ResponseInfo info) {
        // Code -4 is reported as a timeout and every other code as an HTTP error. Both report
        // status 1 to the callback.
        final AdResponse error = new AdResponse(adSlot.getPlatform(), requestTag, SdkUtils.nextId());
        if (-4 == code) {
            notifyStatus(1, "http time out");
            reportResult(PingbackEventType.MIXER_TIMEOUT, "http_time_out_" + code, info, null, error, "http_time_out null");
        } else {
            notifyStatus(1, "http error");
            reportResult(PingbackEventType.MIXER_HTTP_ERROR, "http_error_" + code, info, null, error, "http_error null");
        }

        ConfigStore.countMixerRequest();
    }

    /**
     * Always returns exactly one rule. A null or malformed media extra is swallowed, and the rule
     * is kept without newUserFlags.
     */
    public final List<SlotParam> createCodeIdRules() {
        // For interstitials the rule key is the type's own code rather than the slot's code id.
        // The second value is 1 only when the video orientation is 1.
        final List<SlotParam> pairs = new ArrayList<>(1);
        SlotParam adRule = new SlotParam(AdType.INTERSTITIAL.equals(adType) ? adType.getQiyiCode() : adSlot.getCodeId(), adSlot.getVideoAdOrientation() == 1 ? 1 : 0);
        String extra = adSlot.getMediaExtra();
        try {
            // Any failure here, including a null extra, leaves newUserFlags unset but still adds
            // the rule.
            JSONObject extraObj = new JSONObject(extra);
            JSONObject adnCodeIdRule = extraObj != null ? extraObj.optJSONObject("adnCodeIdRule") : null;
            if (adnCodeIdRule != null && adnCodeIdRule.has("adnAdDropNewUser")) {
                adRule.newUserFlags = SdkUtils.jsonToStringMap(adnCodeIdRule.optJSONObject("adnAdDropNewUser"));
            }
        } catch (Exception e) {
            //do nothing
        }
        pairs.add(adRule);
        return pairs;
    }

    public final void reportResult(final PingbackEventType type,
                                   final String message,
                                   final ResponseInfo info,
                                   @Nullable final AdZone zone,
                                   final AdResponse error,
                                   final String content) {
        // Counts are added only when a parsed zone exists. Parse errors and HTTP failures pass
        // null and send an empty extras map.
        final HashMap<String, Object> errorExtra = new HashMap<>();
        if (zone != null) {
            errorExtra.put("ems", zone.serializeKeyCounts());
            errorExtra.put("rc", zone.getAdsWithoutTrackingCount());
            if (AdType.ROLL.equals(adType)) {
                // Reports at least 1 requested ad. For example, a zone with adCount 0 gives rqc=1
                // and rpc=0.
                errorExtra.put("rqc", zone.getAdCount() > 0 ? zone.getAdCount() : 1);
                errorExtra.put("rpc", zone.getAdCount());
                errorExtra.put("rt", zone.getUntrackedSizeSum());
                errorExtra.put("rpd", zone.getDuration());
                errorExtra.put("rqd", adSlot.getAdDuration());
                // Accumulated duration is divided by 1000 before it is reported.
                errorExtra.put("rd", zone.getAccumulatedDuration() / 1000);
                errorExtra.put("rqt", zone.getTokenCount());
                errorExtra.put("rpt", zone.getSizeEstimate());
            } else {
                // Only the banner with index 100 reports the slot's ad count as requested. Every
                // other non-roll type reports 1.
                if (adIndex == 100 && AdType.BANNER.equals(adType)) {
                    errorExtra.put("rqc", adSlot.getAdCount());
                } else {
                    errorExtra.put("rqc", 1);
                }
                errorExtra.put("rpc", zone.getAdCount());
            }
        }

        final TrackingInfo event = new TrackingInfo.Builder().setAdId(message).setType(adType).setSourceId(adSlot.getCodeId()).
                setExtras(errorExtra).setPageUrl(adnKey).setKey(zone == null ? "" : zone.getAdZoneId()).build();
        PingbackReporter.getInstance().addMixerEvent(type, event, info, error);
        // Also stores the raw content under the request id. That content is the reply text on
        // parse paths and a short error label on HTTP failures.
        FeedbackReporter.getInstance().recordResponse(error.getRequestId(), content);
    }

    public final void notifyStatus(final int statusCode, @NonNull final String errorMessage) {
        // Copied to a local before the null check. An exception thrown by the callback is logged
        // and not rethrown.
        AdCallback cb = callback;
        if (cb != null) {
            try {
                cb.onError(statusCode, errorMessage);
            } catch (Exception e) {
                Logger.logError("ssp_AdProvider", "request Error: ", e);
            }
        }
    }

    /**
     * Parses the reply into an AdZone and picks one outcome. A parse failure gives status 2. A
     * zone with ads calls onSuccess. Otherwise the result is no slot (3), invalid ads (4) or no
     * ads (5). Each outcome is reported with the same AdResponse, which keeps the request id and
     * preloaded flag.
     */
    public final void performRequest(final String url, final ResponseInfo info, final boolean preloaded) {
        final AdResponse error = new AdResponse(adSlot.getPlatform(), requestTag, SdkUtils.nextId());
        error.setPreloaded(preloaded);
        error.setState(adType);

        if (AdType.SPLASH.equals(adType)) {
            PreferenceStore.getInstance(AppForeground.getContext()).putSpaValue("csalio", "");
        }

        AdZone adZone = null;
        String message = "";
        try {
            // The exception message becomes both the status text and the pingback id. If the
            // parser returns null without throwing, the message stays "".
            adZone = ResponseParser.parse(url, error);
        } catch (Exception e) {
            Logger.logError("ssp_AdProvider", "onSuccess: ", e);
            message = e.getMessage();
        }
        if (adZone == null) {
            notifyStatus(2, message);
            reportResult(PingbackEventType.MIXER_PARSE_ERROR, message, info, null, error, url);
            return;
        }
        // save sei
        adSlot.setSei(error.getSei());
        // A non-zero count of ads without tracking is treated as success. If onSuccess throws,
        // onError(2) is called and success is still reported.
        if (0 != adZone.getAdsWithoutTrackingCount()) {
            AdCallback cb = callback;
            if (cb != null) {
                try {
                    cb.onSuccess(adZone);
                } catch (Exception e) {
                    cb.onError(2, e.getMessage());
                    Logger.logError("ssp_AdProvider", "request Error: ", e);
                }
            }
            reportResult(PingbackEventType.MIXER_SUCCESS, "", info, adZone, error, url);
            return;
        }
        final String emptySlotTypes = adZone.serializeKeyCounts();
        // No empty-slot types and no empty tracking items gives status 3 with the base URL.
        // Otherwise a non-empty type list gives 4 and an empty list gives 5, and only these two
        // cases send the impression trackings.
        if (TextUtils.isEmpty(emptySlotTypes) && null == adZone.getEmptyTrackingItems()) {
            notifyStatus(3, error.getBaseUrl());
            reportResult(PingbackEventType.MIXER_SUCCESS, "no_slot", info, adZone, error, url);
        } else {
            if (!TextUtils.isEmpty(emptySlotTypes)) {
                notifyStatus(4, emptySlotTypes);
                reportResult(PingbackEventType.MIXER_SUCCESS, "invalid_ad", info, adZone, error, url);
            } else {
                notifyStatus(5, emptySlotTypes);
                reportResult(PingbackEventType.MIXER_SUCCESS, "no_ad", info, adZone, error, url);
            }
            TrackingDispatcher.getInstance().sendImpressionTrackings(adZone);
        }
        // Reached only on the three empty outcomes, because the parse-error and success paths
        // return early.
        PingbackReporter.getInstance().reportInventoryEvent(error);
    }

    public void sendRequest() {
        // Any missing input stops the request before a URL is built and reports status 6.
        if (null == adSlot || null == callback || null == adType) {
            notifyStatus(6, "QyAdSlot or callback is null ");
            return;
        }
        adSlot.getCodeId();
        // Interstitial slots are prepared and marked before the URL is built.
        if (adType.equals(AdType.INTERSTITIAL)) {
            adSlot.prepareInterstitial();
            adSlot.markInterstitialRequest();
        }
        // The global flag decides both URL encryption and the request's withUseCache setting.
        final boolean reqWithEnc = SdkGlobals.sendEnabled;

        final String url = buildUrl(adType, adSlot, requestTag, extraParams, reqWithEnc, adIndex);
        if (null == sizes) sizes = ConfigStore.getTimeouts();

        // Starts as a GET request. The body step below switches it to POST only when it adds at
        // least one field.
        final Request data = new Request.Builder()
                .withCacheKey("GET").
                        withRetryCodes(sizes).
                        withUrl(url).
                        withUseCache(reqWithEnc).
                        withContent(requestTag).
                        withListener(this).
                        build();
        try {
            final JSONObject body = new JSONObject();
            final String userCookie = ConfigStore.getCookie();
            if (!TextUtils.isEmpty(userCookie)) {
                body.putOpt("ck", userCookie);
            }
            // createCodeIdRules() always gives one rule. The returned key is kept for reports, and
            // the token object goes in the body only when it is not null.
            if (needAdnToken) {
                final List<SlotParam> adnRulePairs = createCodeIdRules();
                final Pair<String, JSONObject> adnToken = AdnConfigManager.getInstance().getAdnToken(adnRulePairs);
                adnKey = adnToken.first;
                if (null != adnToken.second) body.putOpt("adnToken", adnToken.second);
            }
            // The JSON body is encoded by WebViewUtils.encodeBody before it is set. A
            // JSONException is logged and the request is still sent with what was set up to that
            // point.
            if (0 < body.length()) {
                data.setBody(WebViewUtils.encodeBody(body.toString()));
                data.setContentType("application/json; charset=UTF-8");
                data.setCacheKey("POST");
            }
        } catch (JSONException e) {
            Logger.logError("ssp_sdk", "request url.", e);
        }
        HttpServer.getInstance().sendRequest(data);
    }
}
