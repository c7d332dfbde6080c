/*
 * Gathers the fields of an sdk_download tracking event through setters that return this, then
 * flattens them into a map of strings for sending. Each long and int field defaults to its
 * MAX_VALUE as an unset marker and each string to null. toMap copies a field only when it differs
 * from that marker or is non-empty, and always adds the category key. downloadUrls is one string,
 * passed through as given.
 */
package com.tapsdk.tapad.internal.tracker.experiment.params;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadParams implements TrackParams {
    public static final String CATEGORY_DOWNLOAD = "sdk_download";

    public static final String KEY_CATEGORY = "category";
    public static final String KEY_MEDIA_ID = "media_id";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_REQUEST_UUID = "request_uuid";
    public static final String KEY_TRACK_ID = "track_id";
    public static final String KEY_SPACE_ID = "space_id";
    public static final String KEY_MSG = "msg";
    public static final String KEY_CODE = "code";
    public static final String KEY_FROM_METHOD = "from_method";
    public static final String KEY_IS_SDK_DEBUG = "is_sdk_debug";
    public static final String KEY_DOWNLOAD_URLS = "download_urls";
    public static final String KEY_SAMPLE_RATIO = "sample_ratio";

    /**
     * Both ids use Long.MAX_VALUE to mean not set, so a real id equal to that value cannot be
     * sent.
     */
    public long mediaId = Long.MAX_VALUE;
    public long spaceId = Long.MAX_VALUE;
    /**
     * Integer.MAX_VALUE means no code; zero and negative codes are sent.
     */
    public int code = Integer.MAX_VALUE;
    public String msg;
    public String requestId;
    public String requestUuid;
    public String trackId;
    public String fromMethod;
    public String downloadUrls;
    public String sdkDebug;
    /**
     * Defaults to Integer.MAX_VALUE, outside the 0 to 100 range toMap accepts, so an unset ratio
     * is skipped.
     */
    public int sampleRatio = Integer.MAX_VALUE;

    public DownloadParams setMediaId(long mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public DownloadParams setSpaceId(long spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    public DownloadParams setCode(int code) {
        this.code = code;
        return this;
    }

    public DownloadParams setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public DownloadParams setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public DownloadParams setRequestUuid(String requestUuid) {
        this.requestUuid = requestUuid;
        return this;
    }

    public DownloadParams setFromMethod(String method) {
        this.fromMethod = method;
        return this;
    }

    public DownloadParams setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    public DownloadParams setDownloadUrls(String urls) {
        this.downloadUrls = urls;
        return this;
    }

    public DownloadParams setSdkDebug(String debug) {
        this.sdkDebug = debug;
        return this;
    }

    public DownloadParams setSampleRatio(int sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    @Override
    public Map<String, String> toMap() throws Exception {
        // A new HashMap is built on each call, so the returned map is not changed by later setter
        // calls on this object.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_CATEGORY, CATEGORY_DOWNLOAD);

        if (Long.MAX_VALUE != mediaId) {
            params.put(KEY_MEDIA_ID, String.valueOf(mediaId));
        }

        if (Long.MAX_VALUE != spaceId) {
            params.put(KEY_SPACE_ID, String.valueOf(spaceId));
        }

        // Example: setCode(0) puts code "0"; never calling setCode leaves the key out.
        if (Integer.MAX_VALUE != code) {
            params.put(KEY_CODE, String.valueOf(code));
        }

        if (!TextUtils.isEmpty(msg)) {
            params.put(KEY_MSG, msg);
        }

        if (!TextUtils.isEmpty(requestId)) {
            params.put(KEY_REQUEST_ID, requestId);
        }

        if (!TextUtils.isEmpty(requestUuid)) {
            params.put(KEY_REQUEST_UUID, requestUuid);
        }

        if (!TextUtils.isEmpty(trackId)) {
            params.put(KEY_TRACK_ID, trackId);
        }

        if (!TextUtils.isEmpty(fromMethod)) {
            params.put(KEY_FROM_METHOD, fromMethod);
        }

        // The URL string goes in unchanged, with no parsing or splitting.
        if (!TextUtils.isEmpty(downloadUrls)) {
            params.put(KEY_DOWNLOAD_URLS, downloadUrls);
        }

        if (!TextUtils.isEmpty(sdkDebug)) {
            params.put(KEY_IS_SDK_DEBUG, sdkDebug);
        }

        if (sampleRatio >= 0 && sampleRatio <= 100) {
            params.put(KEY_SAMPLE_RATIO, String.valueOf(sampleRatio));
        }

        return params;
    }
}
