package com.norvabex.sspsdk.event.dispatch;

import android.os.Build;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.ad.info.AdResponse;
import com.norvabex.sspsdk.ads.SdkGlobals;

import org.json.JSONException;
import org.json.JSONStringer;

import java.util.Map;

/**
 * One pingback record. PingbackReporter writes the per-event fields itself; writeJson adds the
 * fields every pingback shares: app, SDK version, device and the reply the event belongs to.
 */
public class JsonPayload {
    @Nullable
    public final AdResponse response;
    public String extraInfo;
    public String adSlot;
    public String requestId;
    public String carrier;
    public String deviceBrand;
    public String locale;
    public String osVersion;
    public String userAgent;
    public String extras;
    public String ip;
    public String screenSize;
    public String sessionId;
    public Long timestamp;
    public int pageSize;
    public int pageIndex;
    public int retryCount;
    public Map<String, Object> inventoryParams;
    public Map<String, Object> pendingParams;

    public JsonPayload(@Nullable AdResponse response) {
        this.response = response;
    }

    public void writeJson(JSONStringer json) throws JSONException {
        json.key("app").value(SdkGlobals.getAppId());
        json.key("sv").value("1.15.006");
        json.key("os").value("android");
        json.key("osv").value(Build.VERSION.RELEASE);
        json.key("md").value(Build.MODEL);
        json.key("br").value(Build.BRAND);
        if (response != null && response.getRequestId() != null) {
            json.key("qid").value(response.getRequestId());
        }
        json.key("ts").value(System.currentTimeMillis());
    }
}
