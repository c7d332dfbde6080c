/*
 * Holds one ad slot's response: identifiers given at construction, fields filled by parseJson from
 * the response root and by parseAdMeta from an ad entry, plus lookups over the parsed data.
 * Per-URL settings come from the pc object, whose keys are URL prefixes; getPbpValue and
 * getUrlParams use the entry of the first key, in JSON key iteration order, that prefixes a
 * non-web URL. The consumed flag lets exactly one caller claim the response through tryConsume.
 */
package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The template of ad response.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdResponse {

    public int index; //广告序号
    public String slotId; //请求 id
    public String pageType; //请求 page type
    public String requestId;
    public String sei;
    public String baseUrl;
    public String extraParams; //合并的 sbp & smp
    public String clientIp;

    /**
     * Starts as an empty map until parseJson replaces it with whatever SdkUtils.jsonToMap returns
     * for the inv object.
     */
    public Map<String, Object> invParams = new HashMap<>(0); //inv 策略配置项
    public JSONObject pcConfig; //pc 配置

    public String adId; //请求结果 adId
    public String fingerprint;
    public String lastModified;

    public AdType state = AdType.UNKNOW; //广告响应状态
    public boolean preloaded = false;
    public AtomicBoolean consumed = new AtomicBoolean(false);
    public int slotType = -1;
    /**
     * Stays null when adnt is missing or empty, in which case getAdUnitToken returns null for
     * every name.
     */
    public Map<String, AuthToken> adUnits; //adnt 策略列表
    public Map<String, Object> pbpParams; //pbp 策略参数

    public AdResponse(String slotId, String requestId, int slotType) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.slotType = slotType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void parseJson(@NonNull JSONObject root) {
        pcConfig = root.optJSONObject("pc");
        pbpParams = SdkUtils.jsonToMap(root.optJSONObject("pbp"));
        requestId = root.optString("requestId");
        sei = root.optString("sei");
        invParams = SdkUtils.jsonToMap(root.optJSONObject("inv"));

        //解析 adnt 结构
        JSONArray adntList = root.optJSONArray("adnt");
        if (adntList != null && adntList.length() > 0) {
            adUnits = new ConcurrentHashMap<>();
            for (int i = 0; i < adntList.length(); i++) {
                JSONObject jo = adntList.optJSONObject(i);
                if (jo == null) continue;

                AuthToken aw = new AuthToken(jo);
                // A later entry with the same key replaces the earlier one in the map.
                adUnits.put(aw.getKey(), aw);
            }
        }

        //cupidExtras 扩展结构
        JSONObject cupidExtras = root.optJSONObject("cupidExtras");
        if (cupidExtras != null) {
            clientIp = cupidExtras.optString("clientIp");
            cupidExtras.optLong("serverTime");
        }

        //sbp & smp 合并
        Map<String, Object> sba = SdkUtils.jsonToMap(root.optJSONObject("sbp"));
        Map<String, Object> smp = SdkUtils.jsonToMap(root.optJSONObject("smp"));
        // smp entries are put after sbp ones, so a key in both keeps the smp value, e.g. sbp {k:1,
        // x:2} and smp {k:3} merge to k=3, x=2 before SdkUtils.buildQuery joins them with ';' and
        // ':' as separators.
        sba.putAll(smp);
        extraParams = SdkUtils.buildQuery(sba, ";", ":", true);
    }

    public void parseAdMeta(JSONObject json) {
        String.valueOf(json);
        //解析广告数据
        if (json == null || json.length() == 0)
            return;

        adId = json.optString("ai");
        fingerprint = json.optString("fp");
        lastModified = json.optString("lm");

    }

    @Nullable
    public String getAdUnitToken(String adnt) {
        if (adUnits == null)
            return null;

        AuthToken aw = adUnits.get(adnt);
        if (aw == null)
            return null;

        return aw.getToken();
    }

    @NonNull
    public final String getPbpValue(String url, String key) {
        // Web URLs and a missing pc config both yield an empty string without scanning.
        if (WebViewUtils.isWebUrl(url) || pcConfig == null)
            return "";

        try {
            Iterator<String> it = pcConfig.keys();
            while (it.hasNext()) {
                String cfgUrl = String.valueOf(it.next());
                // The first key that is a prefix of url decides the result: its object's value for
                // key, or an empty string if that entry is not a JSON object; later keys are not
                // examined.
                if (!url.startsWith(cfgUrl))
                    continue;

                JSONObject cf = pcConfig.optJSONObject(cfgUrl);
                if (cf != null)
                    return cf.optString(key);

                return "";
            }
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "getPbpValue(): ", e);
        }

        return "";
    }

    public String getAdId() {
        return adId;
    }

    public int getIndex() {
        return index;
    }

    public String getClientIp() {
        return clientIp;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getSei() {
        return sei;
    }

    public String getPageType() {
        return pageType;
    }

    @NonNull
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getExtraParams() {
        // A missing or empty merged string is returned as an empty string, never null.
        return TextUtils.isEmpty(extraParams) ? "" : extraParams;
    }

    public AdType getState() {
        return state;
    }

    @NonNull
    public Map<String, Object> getInvParams() {
        return invParams;
    }

    @NonNull
    public Map<String, Object> getUrlParams(String url) {
        // This uses the same prefix rule as getPbpValue, so the first matching key wins. Web URLs
        // get a new empty map.
        if (!WebViewUtils.isWebUrl(url) && pcConfig != null){
            Iterator<String> it = pcConfig.keys();
            while (it.hasNext()) {
                String cfgUrl = String.valueOf(it.next());
                if (!url.startsWith(cfgUrl))
                    continue;

                JSONObject po = pcConfig.optJSONObject(cfgUrl);
                // A matching key whose value is not a JSON object passes null to jsonToMap, the
                // same as the no-match case.
                return SdkUtils.jsonToMap(po);
            }
            // no matching prefix in pc config
            return SdkUtils.jsonToMap(null);
        }

        return new HashMap<>(0);
    }

    public Map<String, Object> getPbpParams() {
        return pbpParams;
    }

    public boolean isQxt(String url) {
        // True only when the matched pc entry's p value is qxt; a web URL or no matching prefix
        // gives false.
        return "qxt".equals(getPbpValue(url, "p"));
    }

    public boolean isAwd(String url) {
        // Same lookup as isQxt, on the fesdk key compared with awd.
        return "awd".equals(getPbpValue(url, "fesdk"));
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setState(AdType state) {
        this.state = state;
    }

    public boolean tryConsume() {
        // Returns the previous flag value, so the first caller gets false and every later caller
        // gets true; the caller that sees false owns the response.
        return consumed.getAndSet(true);
    }
}
