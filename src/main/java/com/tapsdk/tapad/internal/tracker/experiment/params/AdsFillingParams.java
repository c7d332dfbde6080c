/*
 * Collects fields for an ads-filling tracking event through chained setters and turns them into a
 * string map whose category is always sdk_ads_filling. Numeric fields start at their type's
 * MAX_VALUE, which toMap treats as unset, and null or empty strings are left out too, so the map
 * holds only values a caller gave. Callers build an instance, call the setters they need in any
 * order, then call toMap.
 */
package com.tapsdk.tapad.internal.tracker.experiment.params;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AdsFillingParams implements TrackParams {
    public static final String CATEGORY_ADS_FILLING = "sdk_ads_filling";

    public static final String KEY_CATEGORY = "category";
    public static final String KEY_SPACE_ID = "space_id";
    public static final String KEY_AD_SCENE = "ad_scene";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_REQUEST_UUID = "request_uuid";
    public static final String KEY_MSG = "msg";
    public static final String KEY_CODE = "code";
    public static final String KEY_IS_SDK_DEBUG = "is_sdk_debug";
    public static final String KEY_SAMPLE_RATIO = "sample_ratio";

    public String adScene;
    /**
     * Long.MAX_VALUE marks the space id as unset; setting it to that value also leaves it out of
     * the map.
     */
    public long spaceId = Long.MAX_VALUE;
    public String requestId;
    public String requestUuid;
    public String msg;
    public int code = Integer.MAX_VALUE;
    public String sdkDebug;
    public int sampleRatio = Integer.MAX_VALUE;

    public AdsFillingParams setSpaceId(long spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    public AdsFillingParams setAdScene(String adScene) {
        this.adScene = adScene;
        return this;
    }

    public AdsFillingParams setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdsFillingParams setRequestUuid(String requestUuid) {
        this.requestUuid = requestUuid;
        return this;
    }

    public AdsFillingParams setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Takes a boxed Integer that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public AdsFillingParams setCode(Integer code) {
        this.code = code;
        return this;
    }

    public AdsFillingParams setSdkDebug(String debug) {
        this.sdkDebug = debug;
        return this;
    }

    public AdsFillingParams setSampleRatio(int sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    @Override
    public Map<String, String> toMap() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_CATEGORY, CATEGORY_ADS_FILLING);

        if (Long.MAX_VALUE != spaceId) {
            params.put(KEY_SPACE_ID, String.valueOf(spaceId));
        }

        // Same null-or-empty test as the TextUtils.isEmpty checks below, written out by hand.
        if (adScene != null && adScene.length() > 0) {
            params.put(KEY_AD_SCENE, adScene);
        }

        if (!TextUtils.isEmpty(requestId)) {
            params.put(KEY_REQUEST_ID, requestId);
        }

        if (!TextUtils.isEmpty(requestUuid)) {
            params.put(KEY_REQUEST_UUID, requestUuid);
        }

        if (!TextUtils.isEmpty(msg)) {
            params.put(KEY_MSG, msg);
        }

        if (Integer.MAX_VALUE != code) {
            params.put(KEY_CODE, String.valueOf(code));
        }

        if (!TextUtils.isEmpty(sdkDebug)) {
            params.put(KEY_IS_SDK_DEBUG, sdkDebug);
        }

        // Only ratios from 0 to 100 are sent; the MAX_VALUE default and any out-of-range value,
        // for example 150 or -1, are dropped.
        if (sampleRatio >= 0 && sampleRatio <= 100) {
            params.put(KEY_SAMPLE_RATIO, String.valueOf(sampleRatio));
        }

        return params;
    }
}
