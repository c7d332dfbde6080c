/*
 * Turns the builder data into an oaps URL before sending. It parses requestUrl into parts, folds
 * stats into the JSON "f" value, lets baseParams override same-named URL entries and fills in a
 * default scheme and host; UriUtils.buildUri then joins the parts. The URL is rebuilt on every
 * preload or request call.
 */
package com.oplus.instant.router.request;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.instant.router.uri.UriUtils;
import com.oplus.instant.router.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UrlRequest extends BaseRequest {

    public final Map<String, Object> buildParams() {
        Map<String, Object> map = new HashMap();
        if (!TextUtils.isEmpty(this.requestUrl)) {
            map.putAll(UriUtils.parseUri(this.requestUrl));
        }
        // The merged "f" is written back into baseParams, which is the map shared with the
        // builder, so RequestUtil also receives it; repeated calls simply put the same stat keys
        // again.
        if (this.stats != null && this.stats.size() > 0 && this.baseParams.containsKey("f")) {
            String f = this.baseParams.get("f");
            try {
                JSONObject json = new JSONObject(f);
                for (String statKey : this.stats.keySet()) {
                    json.put(statKey, this.stats.get(statKey));
                }
                f = json.toString();
                this.baseParams.put("f", f);
            } catch (Exception e) {
                // "f" is not JSON: keep it unchanged
            }
        }
        map.putAll(this.baseParams);
        if (!map.containsKey("scheme")) {
            map.put("scheme", "oaps");
        }
        if (!map.containsKey("host")) {
            map.put("host", "instant");
        }
        return map;
    }

    public UrlRequest(RequestBuilder builder) {
        super(builder);
    }

    @Override
    public void preload(Context context) {
        Map<String, Object> params = buildParams();
        String url = UriUtils.buildUri(params);
        RequestUtil.queueRequest(context.getApplicationContext(), url, this.baseParams, this.params, this.stats, this.extras, this.callback);
    }

    @Override
    public void request(Context context) {
        Map<String, Object> params = buildParams();
        String url = UriUtils.buildUri(params);
        RequestUtil.startRequest(context, url, this.baseParams, this.params, this.stats, this.extras, this.callback);
    }
}
