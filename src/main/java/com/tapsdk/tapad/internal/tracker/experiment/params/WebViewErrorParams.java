/*
 * Builds the report map for a web view error, with category fixed to internal_web_view_exception
 * and type fixed to "error", and adds each other field only when it holds a usable value. The oaid
 * is not a field: it is read from OaidProvider on every toMap call.
 */
package com.tapsdk.tapad.internal.tracker.experiment.params;

import com.tapsdk.tapad.adloader.OaidProvider;

import java.util.HashMap;
import java.util.Map;

public class WebViewErrorParams implements TrackParams {
    /**
     * 内置浏览器错误上报
     */

    public static final String CATEGORY_WEB_VIEW_EXCEPTION = "internal_web_view_exception";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_TYPE = "type";
    public static final String KEY_METHOD_SIGNATURE = "method_signature";
    public static final String KEY_CODE = "code";
    public static final String KEY_URL = "url";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_TRACK_ID = "track_id";
    public static final String KEY_IS_SDK_DEBUG = "is_sdk_debug";
    public static final String KEY_SAMPLE_RATIO = "sample_ratio";
    public static final String KEY_OAID = "oaid";

    /**
     * These String fields start as "" and are left out of toMap when they are null or empty.
     */
    public String methodSignature = "";
    /**
     * Integer.MIN_VALUE marks code as unset, and any other value, including 0, is sent as its
     * decimal text.
     */
    public int code = Integer.MIN_VALUE;
    public String url = "";
    public String description = "";
    public String trackId = "";
    /**
     * The text of this field is never sent, and any non-empty value only adds is_sdk_debug with
     * the value "1".
     */
    public String sdkDebug;

    /**
     * Integer.MAX_VALUE lies outside 0..100, so by default sample_ratio is omitted, and for a map
     * without it CategorySamplingFilter.parseSampleRatio falls back to its default of 10.
     */
    public int sampleRatio = Integer.MAX_VALUE;

    public WebViewErrorParams setMethodSignature(String methodSignature) {
        this.methodSignature = methodSignature;
        return this;
    }

    public WebViewErrorParams setCode(int code) {
        this.code = code;
        return this;
    }

    public WebViewErrorParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewErrorParams setDescription(String description) {
        this.description = description;
        return this;
    }

    public WebViewErrorParams setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    public WebViewErrorParams setSdkDebug(String sdkDebug) {
        this.sdkDebug = sdkDebug;
        return this;
    }

    public WebViewErrorParams setSampleRatio(int sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    @Override
    public Map<String, String> toMap() throws Exception {
        Map<String, String> params  = new HashMap<>();
        // This category is one of the five that CategorySamplingFilter counts, and there it is
        // deduplicated by track_id alone.
        params.put(KEY_CATEGORY, CATEGORY_WEB_VIEW_EXCEPTION);
        params.put(KEY_TYPE, "error");

        if(methodSignature != null && methodSignature.length() != 0){
            params.put(KEY_METHOD_SIGNATURE, methodSignature);
        }

        if(code != Integer.MIN_VALUE){
            params.put(KEY_CODE, code + "");
        }

        if(url != null && url.length() != 0){
            params.put(KEY_URL, url);
        }

        if(description != null && description.length() > 0){
            params.put(KEY_DESCRIPTION, description);
        }

        if(trackId != null && trackId.length() > 0){
            params.put(KEY_TRACK_ID, trackId);
        }

        if (sdkDebug != null && sdkDebug.length() > 0) {
            params.put(KEY_IS_SDK_DEBUG, "1");
        }

        // Both bounds are inclusive, so 0 and 100 are sent, while -1 or 101 leave the key out.
        if (sampleRatio >= 0 && sampleRatio <= 100) {
            params.put(KEY_SAMPLE_RATIO, String.valueOf(sampleRatio));
        }

        String oaid = OaidProvider.getInstance().getOaid();
        if (oaid != null && oaid.length() > 0) {
            params.put(KEY_OAID, oaid);
        }

        return params;

    }
}
