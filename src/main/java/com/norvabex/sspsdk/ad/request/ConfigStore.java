/*
 * Holds the ad server endpoints, cookie, dims, timeouts, risk time and a mixer request counter as
 * static fields shared by the whole process. Getters return the in-memory value when it is
 * present. Otherwise they fall back to a value persisted in PreferenceStore's dev values (mixer,
 * pingback, cookie, dims, timeouts), then to a built-in default, and they cache the result in the
 * field. ResponseParser calls the setters after a preloaded reply. The URL setters ignore empty
 * input, and some setters persist their value so a later process start can read it back. The
 * track, etx and DSP track URLs are kept only in memory.
 */
package com.norvabex.sspsdk.ad.request;

import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfigStore {

    /**
     * Counts countMixerRequest calls since the last reset; it returns to 0 on the 20th call.
     */
    public static int mixerRequestCount = 0;
    /**
     * Defaults to ten minutes (600000 ms); setRiskTime overwrites it with a value given in
     * seconds.
     */
    public static int riskTimeMillis = 10 * 60 * 1000;

    public static String trackUrl;
    public static String dspTrackUrl;
    public static String etxUrl;
    public static String mixerUrl;
    public static String dims;
    public static String cookie;
    public static String pingbackUrl;
    /**
     * Null until setTimeouts or getTimeouts fills it; while it is null, getTimeouts consults
     * preferences.
     */
    public static int[] timeouts;

    /**
     * Returns the configured tracking URL, or stores and returns the built-in default when none is
     * set; this value is never read from preferences.
     */
    public static String getTrackUrl() {
        if (WebViewUtils.isEmpty(trackUrl)) {
            return trackUrl = "https://track.adserver.example/track2";
        }
        return trackUrl;
    }

    /**
     * Each call adds one. When the count reaches 20 it goes back to 0, the mixer URL is reset to
     * the built-in default, and both are persisted, so the 20th call writes the default URL under
     * dmu and "0" under dmec.
     */
    public static void countMixerRequest() {
        if (++mixerRequestCount >= 20) {
            mixerRequestCount = 0;
            mixerUrl = "https://track.adserver.example/mixer";
            HashMap<String, String> map = new HashMap<>(2);
            map.put("dmu", mixerUrl);
            map.put("dmec", mixerRequestCount + "");
            PreferenceStore.getInstance(AppForeground.getContext()).putDevValues(map);
        }
    }

    /**
     * Converts seconds to milliseconds, so ResponseParser's fallback of 600 gives 600000.
     */
    public static void setRiskTime(int riskTime) {
        riskTimeMillis = riskTime * 1000;
    }

    public static void setEtxUrl(String url) {
        if (WebViewUtils.isEmpty(url)) {
            return;
        }
        etxUrl = url;
    }

    /**
     * A null or empty array keeps the previous timeouts, and non-numeric entries become 0 through
     * optInt. The raw JSON text is persisted under dmto so getTimeouts can rebuild the array
     * later.
     */
    public static void setTimeouts(JSONArray array) {
        if (array != null && array.length() > 0) {
            int len = array.length();
            int[] timeout = new int[len];
            for (int i = 0; i < len; i++) {
                timeout[i] = array.optInt(i);
            }
            ConfigStore.timeouts = timeout;
            PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("dmto", array.toString());
        }
    }

    /**
     * Unlike the URL setters, this stores and persists the value without an empty check.
     */
    public static void setCookie(String cookie) {
        ConfigStore.cookie = cookie;
        PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("dck", ConfigStore.cookie);
    }

    public static String getEtxUrl() {
        if (WebViewUtils.isEmpty(etxUrl)) {
            return etxUrl = "https://track.adserver.example/etx";
        }
        return etxUrl;
    }

    /**
     * Lazily loads the persisted cookie into the field; if preferences hold nothing usable, the
     * field stays empty and the next call reads preferences again.
     */
    public static String getCookie() {
        if (WebViewUtils.isEmpty(cookie)) {
            return cookie = PreferenceStore.getInstance(AppForeground.getContext()).getDevValue("dck");
        }
        return cookie;
    }

    public static void setTrackUrl(String url) {
        if (WebViewUtils.isEmpty(url)) {
            return;
        }
        ConfigStore.trackUrl = url;
    }

    /**
     * Persisted under dims without an empty check, so an empty value is passed on to preferences
     * as well.
     */
    public static void setDims(String dims) {
        ConfigStore.dims = dims;
        PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("dims", ConfigStore.dims);
    }

    public static String getDims() {
        if (WebViewUtils.isEmpty(dims)) {
            return dims = PreferenceStore.getInstance(AppForeground.getContext()).getDevValue("dims");
        }
        return dims;
    }

    public static void setMixerUrl(String url) {
        if (WebViewUtils.isEmpty(url)) {
            return;
        }
        ConfigStore.mixerUrl = url;
        PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("dmu", ConfigStore.mixerUrl);
    }

    public static void setPingbackUrl(String url) {
        if (WebViewUtils.isEmpty(url)) {
            return;
        }
        ConfigStore.pingbackUrl = url;
        PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("dpbu", ConfigStore.pingbackUrl);
    }

    public static String getMixerUrl() {
        String url;
        if (!WebViewUtils.isEmpty(mixerUrl)) {
            url = mixerUrl;
        } else if (!WebViewUtils.isEmpty(mixerUrl = PreferenceStore.getInstance(AppForeground.getContext())
                .getDevValue("dmu"))) {
            url = mixerUrl;
        } else {
            url = mixerUrl = "https://track.adserver.example/mixer";
        }

        if (SdkGlobals.useHttps) {
            return url;
        } else {
            return url.replace("https://", "http://");
        }
    }

    /**
     * Uses the same chain as getMixerUrl (field, then dpbu in preferences, then the default), but
     * without the http rewrite.
     */
    public static String getPingbackUrl() {
        if (!WebViewUtils.isEmpty(pingbackUrl)) {
            return pingbackUrl;
        }
        if (!WebViewUtils.isEmpty(pingbackUrl = PreferenceStore.getInstance(AppForeground.getContext())
                .getDevValue("dpbu"))) {
            return pingbackUrl;
        }
        return pingbackUrl = "https://pingback.adserver.example/scp2.gif";
    }

    public static void setDspTrackUrl(String dspTrackUrl) {
        if (WebViewUtils.isEmpty(dspTrackUrl)) {
            return;
        }
        ConfigStore.dspTrackUrl = dspTrackUrl;
    }

    /**
     * Only persists the URL under dspu; it does not touch dspTrackUrl or what getDspTrackUrl
     * returns.
     */
    public static void saveDspUrl(String url) {
        if (WebViewUtils.isEmpty(url)) {
            return;
        }
        PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("dspu", url);
    }

    /**
     * Returns only the host part of the DSP track URL, falling back to and caching the default URL
     * when none is set; Uri.getHost returns null for a value without a host.
     */
    public static String getDspTrackHost() {
        String url;
        if (!WebViewUtils.isEmpty(dspTrackUrl)) {
            url = dspTrackUrl;
        } else {
            url = dspTrackUrl = "https://track.adserver.example/dsp_track3";
        }
        Uri dspMixerUri = Uri.parse(url);
        return dspMixerUri.getHost();
    }

    public static String getDspTrackUrl() {
        if (!WebViewUtils.isEmpty(dspTrackUrl)) {
            return dspTrackUrl;
        }
        return dspTrackUrl = "https://track.adserver.example/dsp_track3";
    }

    /**
     * Resolves timeouts from the field, then from the JSON persisted by setTimeouts, then from the
     * default {5000, 10000}. A stored "[3000,8000]" yields {3000, 8000}. An empty stored array or
     * malformed JSON (which is logged) falls through to the default, and the default is then
     * cached.
     */
    public static int[] getTimeouts() {
        if (timeouts != null) {
            return timeouts;
        }
        String json = PreferenceStore.getInstance(AppForeground.getContext()).getDevValue("dmto");
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                int len = array.length();
                if (len > 0) {
                    int[] timeout = new int[len];
                    for (int i = 0; i < len; i++) {
                        timeout[i] = array.optInt(i);
                    }
                    timeouts = timeout;
                }
            }
        } catch (JSONException e) {
            Logger.logError("ssp_sdk", "getTimeout: ", e);
            timeouts = null;
        }

        return timeouts != null ? timeouts : (timeouts = new int[] { 5000, 10000 });
    }

    public static int getRiskTimeMillis() {
        return riskTimeMillis;
    }

    /**
     * Skips the preference write when the counter is already 0.
     */
    public static void resetMixerCount() {
        if (mixerRequestCount == 0) {
            return;
        }
        mixerRequestCount = 0;
        PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("dmec", "0");
    }

}
