/*
 * Opens another app through a deeplink built from a launch config. loadConfig reads a JSON array
 * stored under the "onlinemoviead_sch" dev preference and picks the entry whose "pkName" matches
 * packageName. launch nests the config's ids and a tvid/aid query inside a JSON payload. It
 * URL-encodes that payload as the pluginParams parameter of the config's scheme URL and opens it
 * with WebViewUtils.openDeepLink.
 */
package com.norvabex.sspsdk.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PluginDispatcherImpl implements Launcher {

    /**
     * Null until loadConfig finds a matching entry or the second constructor supplies one.
     */
    public LaunchConfig config;
    public String packageName;

    public PluginDispatcherImpl() {
        config = loadConfig();
    }

    @NonNull
    public LaunchConfig loadConfig() {
        // Returns null when packageName or the stored scheme JSON is empty; launch checks for a
        // null config.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PreferenceStore store = PreferenceStore.getInstance(AppForeground.getContext());
        String schemeStr = store.getDevValue("onlinemoviead_sch");
        if (TextUtils.isEmpty(schemeStr)) {
            return null;
        }

        LaunchConfig cfg = null;
        try {
            JSONArray array = new JSONArray(schemeStr);
            if (array.length() > 0) {
                // The first entry whose pkName equals packageName wins. Entries that are not JSON
                // objects are skipped, and a missing or empty "pids" array gives an empty code
                // list.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    String pkName = json.optString("pkName");
                    if (TextUtils.equals(packageName, pkName)) {
                        ArrayList<String> pids = new ArrayList<>();
                        JSONArray jsonArray = json.optJSONArray("pids");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                pids.add(jsonArray.optString(j));
                            }
                        }
                        cfg = new LaunchConfig();
                        cfg.qcCodes.addAll(pids);
                        cfg.packageName = pkName;
                        // optString gives "" for any of these keys that is absent.
                        cfg.registerUrl = json.optString("scheme");
                        cfg.clientId = json.optString("regId");
                        cfg.platformId = json.optString("regSubId");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON is logged, and null is returned, because cfg is assigned only after a
            // whole entry has been read.
            Logger.logError("BaseDispatcher", "parse sp SchemeModule: ", e);
        }
        return cfg;
    }

    public String buildDynamicParams(@NonNull String tvid, @NonNull String aid) {
        // Contributes an empty biz_dynamic_params value to the payload.
        return "";
    }

    public String buildBizParams(@NonNull String tvid, @NonNull String aid) {
        // Values are appended unencoded: tvid "123" and aid "456" give "tvid=123&aid=456". The
        // whole JSON is percent-encoded later in launch.
        StringBuilder builder = new StringBuilder();
        builder.append("tvid=").append(tvid)
                .append("&aid=").append(aid);
        return builder.toString();
    }

    @Override
    public boolean launch(@NonNull Context context, @NonNull String tvid, @NonNull String aid) {
        // A null config is looked up again on each launch call.
        if (config == null) {
            config = loadConfig();
        }
        // No config, an empty tvid, or a package name rejected by isApkNameValid gives false
        // without building a URL.
        if (config == null || TextUtils.isEmpty(tvid)
                || !WebViewUtils.isApkNameValid(config.packageName)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("biz_id", config.clientId)
                    .put("biz_plugin", "")
                    .put("biz_params", new JSONObject()
                            .put("biz_sub_id", config.platformId)
                            .put("biz_params", buildBizParams(tvid, aid))
                            .put("biz_dynamic_params", buildDynamicParams(tvid, aid))
                            .put("biz_extend_params", "to=3")
                            .put("biz_statistics", "")
                    );
            StringBuilder url = new StringBuilder(config.registerUrl);
            url.append("?").append("pluginParams=").append(Uri.encode(json.toString()));
            return WebViewUtils.openDeepLink(false, context, url.toString(), config.packageName);
        } catch (JSONException e) {
            // A JSON build error is logged, and launch returns false.
            Logger.logError("BaseDispatcher", "wrapperOpen(): ", e);
        }
        return false;
    }

    /**
     * Uses the given config directly and skips the preference lookup. launch reads
     * config.packageName, so the packageName field can stay unset.
     */
    public PluginDispatcherImpl(LaunchConfig config) {
        this.config = config;
    }
}
