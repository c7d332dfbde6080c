/*
 * Turns an ad server JSON reply into an AdZone and, for preloaded replies, pushes the returned
 * configuration into ConfigStore, PreferenceStore, SdkGlobals and AdnConfigManager. The request
 * state held by the AdResponse picks the path. Global-config replies go to InstallRecordManager
 * and install-info replies are dropped, and both return null. A static BannerVideoState slot is
 * also kept here for other code to set, read and clear; parse itself does not use it.
 */
package com.norvabex.sspsdk.ad.request;

import com.norvabex.sspsdk.ad.info.AdResponse;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.adn.config.AdnConfigManager;
import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.banner.BannerVideoState;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.install.InstallRecordManager;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {

    public static BannerVideoState configListener;

    /**
     * Malformed JSON throws from the JSONObject constructor and propagates to the caller, who must
     * also handle a null return for the two state-only cases.
     */
    public static AdZone parse(String json, AdResponse response) throws Exception {
        JSONObject content = new JSONObject(json);
        if (AdType.GLOBAL_CONFIG.equals(response.getState())) {
            InstallRecordManager.getInstance().parseApkConfig(content);
            return null;
        }

        if (AdType.INSTALL_INFO.equals(response.getState())) {
            return null;
        }

        // The AdZone is created from the response after the ad meta is parsed, but before
        // requestId, slotId, index, baseUrl and pageType are copied into the response.
        response.parseAdMeta(content.optJSONObject("adc"));

        AdZone adZone = new AdZone(response, content);
        response.setRequestId(content.optString("requestId"));
        response.setSlotId(content.optString("videoEventId"));
        response.setIndex(content.optInt("network", 0));
        response.setBaseUrl(content.optString("errMsg", ""));

        JSONObject userIdObject = content.optJSONObject("third_uid");
        if (userIdObject != null) {
            response.setPageType(userIdObject.optString("weid"));
        }

        // Only a preloaded reply updates shared configuration; for any other reply, only the
        // response fields above are changed.
        if (response.isPreloaded()) {
            // optString returns "" for a missing key, so trim cannot fail, and an absent ims or ck
            // is stored as an empty value.
            ConfigStore.setDims(content.optString("ims").trim());
            ConfigStore.setCookie(content.optString("ck").trim());
            ConfigStore.setTimeouts(content.optJSONArray("reqTimeouts"));

            // Only the first entry of the mixer and pingback arrays is used, and the ConfigStore
            // URL setters ignore empty strings, so missing keys leave the current URLs in place.
            JSONObject urlConfig = content.optJSONObject("urlConfig");
            if (urlConfig != null) {
                JSONArray mixerUrl = urlConfig.optJSONArray("mixer");
                if (mixerUrl != null && mixerUrl.length() > 0) {
                    ConfigStore.setMixerUrl(mixerUrl.optString(0));
                }
                JSONArray pingbackUrl = urlConfig.optJSONArray("pingback");
                if (pingbackUrl != null && pingbackUrl.length() > 0) {
                    ConfigStore.setPingbackUrl(pingbackUrl.optString(0));
                }

                ConfigStore.setEtxUrl(urlConfig.optString("adxTracking"));
                ConfigStore.setTrackUrl(urlConfig.optString("cupidTracking"));
                ConfigStore.setDspTrackUrl(urlConfig.optString("qilinTracking"));
                ConfigStore.saveDspUrl(urlConfig.optString("realtimeMixer"));
            }

            JSONObject globalConfig = content.optJSONObject("globalConfig");
            if (globalConfig != null && globalConfig.length() != 0) {
                HashMap<String, String> configMap = new HashMap<>(3);
                configMap.put("ccm", globalConfig.optString("ccm"));
                configMap.put("acm", globalConfig.optString("acm"));
                configMap.put("qcm", globalConfig.optString("qcm"));
                configMap.put("rao", globalConfig.optString("rao"));
                PreferenceStore.getInstance(AppForeground.getContext()).putDevValues(configMap);
                // riskTime is in seconds; when it is absent, 600 is used, which gives 600000 ms.
                ConfigStore.setRiskTime(globalConfig.optInt("riskTime", 600));
            }

            if (userIdObject != null) {
                SdkGlobals.setQyid(userIdObject.optString("qyid"));
            }

            // Because && binds tighter than ||, the update runs either when the state is reward or
            // interstitial and "sbp" is present, or whenever "adnData" is present regardless of
            // state. With only "sbp" present, adnData is read as "".
            if (((AdType.REWARD.equals(response.getState())) || AdType.INTERSTITIAL.equals(response.getState())) && content.has("sbp") || content.has("adnData")) {
                AdnConfigManager.getInstance().updateConfig(content.optString("adnData"));
            }
        }
        return adZone;
    }

    public static void clearListener() {
        configListener = null;
    }

    public static void setListener(BannerVideoState bvs) {
        configListener = bvs;
    }

    public static BannerVideoState getListener() {
        return configListener;
    }

}
