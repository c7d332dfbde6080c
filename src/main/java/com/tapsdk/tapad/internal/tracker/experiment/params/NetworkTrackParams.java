/*
 * Collects the fields of one network request through chained setters, each returning this, and
 * flattens them in toMap into a string map keyed by the KEY_ constants. Text fields count as unset
 * when null or empty, and numeric fields count as unset while they still hold their MIN_VALUE
 * sentinel, so only values that were set reach the map. The boolean setters store 1 or 0 in int
 * fields, and toMap writes those ints as decimal strings. toMap writes no category key, so
 * CategorySamplingFilter.accept returns false for a map holding only these keys, while
 * UrlSamplingFilter reads the url entry through KEY_URL.
 */
package com.tapsdk.tapad.internal.tracker.experiment.params;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking parameters for one network request. Unset optional fields are left out of toMap,
 * while the eight flag fields are always sent as "0" or "1".
 */
public class NetworkTrackParams implements TrackParams {

    /**
     * Each key below is the exact map key toMap writes for the matching field.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_REQUEST_SIZE = "request_size";
    public static final String KEY_RESPONSE_SIZE = "response_size";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_METHOD = "method";
    public static final String KEY_HOST = "host";
    public static final String KEY_STATUS_CODE = "status_code";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_EXCEPTION = "exception";
    public static final String KEY_TAP_CLIENT_ID = "tap_client_id";
    public static final String KEY_TAP_OPEN_ID = "tap_open_id";

    // 游戏安装列表相关
    public static final String KEY_GRANTED_INSTALLED_LIST_PERMISSION = "granted_installed_list_permission";
    /**
     * These install-list keys and the five permission keys below pair one-to-one with the int flag
     * fields, in the same order.
     */
    public static final String KEY_FETCHED_INSTALLED_LIST = "fetched_installed_list";
    public static final String KEY_MEDIA_ENABLE_GET_INSTALLED_LIST = "media_enable_get_installed_list";

    public static final String KEY_PARAM_MEDIA_LOCATION_PERMISSION = "param_media_location_permission";
    public static final String KEY_PARAM_MEDIA_PHONE_STATE_PERMISSION = "param_media_phone_state_permission";
    public static final String KEY_PARAM_MEDIA_WRITE_EXTERNAL_PERMISSION = "param_media_write_external_permission";
    public static final String KEY_PARAM_MEDIA_ANDROID_ID_PERMISSION = "param_media_android_id_permission";
    public static final String KEY_PARAM_MEDIA_SHAKE_PERMISSION = "param_media_shake_permission";

    /**
     * Null or empty keeps url out of toMap, and no format check is made here.
     */
    public String url;
    /**
     * Long.MIN_VALUE means unset and keeps the key out of toMap, so that exact value can
     * never be reported.
     */
    public long requestSize = Long.MIN_VALUE;
    /**
     * Follows the same sentinel rule as requestSize, and so does duration, so any other value is
     * sent, e.g. a duration of 0 is sent as "0".
     */
    public long responseSize = Long.MIN_VALUE;
    public long duration = Long.MIN_VALUE;
    public String method;
    /**
     * Integer.MIN_VALUE means unset and keeps status_code out of toMap.
     */
    public int statusCode = Integer.MIN_VALUE;
    public String host;
    /**
     * toMap sends at most the first 1000 characters of this text.
     */
    public String exception;
    public String oaid;
    public String tapClientId;
    public String tapOpenId;
    /**
     * The flag fields hold 0 or 1 when written through the boolean setters, but as public ints
     * they can be assigned any value, and toMap sends whatever number they hold.
     */
    public int grantedInstalledListPermission = 0;
    public int fetchedInstalledList = 0;
    public int mediaEnableGetInstalledList = 0;
    public int paramMediaLocationPermission = 0;
    public int paramMediaPhoneStatePermission = 0;
    public int paramMediaWriteExternalPermission = 0;
    public int paramMediaAndroidIdPermission = 0;
    public int paramMediaShakePermission = 0;


    public NetworkTrackParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetworkTrackParams setRequestSize(long requestSize) {
        this.requestSize = requestSize;
        return this;
    }

    public NetworkTrackParams setResponseSize(long responseSize) {
        this.responseSize = responseSize;
        return this;
    }

    public NetworkTrackParams setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public NetworkTrackParams setMethod(String method) {
        this.method = method;
        return this;
    }

    public NetworkTrackParams setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public NetworkTrackParams setHost(String host) {
        this.host = host;
        return this;
    }

    public NetworkTrackParams setException(String exception) {
        this.exception = exception;
        return this;
    }

    public NetworkTrackParams setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public NetworkTrackParams setTapClientId(String tapClientId) {
        this.tapClientId = tapClientId;
        return this;
    }

    public NetworkTrackParams setTapOpenId(String tapOpenId) {
        this.tapOpenId = tapOpenId;
        return this;
    }

    /**
     * Stores true as 1 and false as 0, and the other seven boolean setters below follow the same
     * mapping.
     */
    public NetworkTrackParams setGrantedInstalledListPermission(boolean enable) {
        this.grantedInstalledListPermission = enable ? 1 : 0;
        return this;
    }

    public NetworkTrackParams setFetchedInstalledList(boolean enable) {
        this.fetchedInstalledList = enable ? 1 : 0;
        return this;
    }

    public NetworkTrackParams setMediaEnableGetInstalledList(boolean enable) {
        this.mediaEnableGetInstalledList = enable ? 1 : 0;
        return this;
    }

    public NetworkTrackParams setParamMediaLocationPermission(boolean enable) {
        this.paramMediaLocationPermission = enable ? 1 : 0;
        return this;
    }

    public NetworkTrackParams setParamMediaPhoneStatePermission(boolean enable) {
        this.paramMediaPhoneStatePermission = enable ? 1 : 0;
        return this;
    }

    public NetworkTrackParams setParamMediaWriteExternalPermission(boolean enable) {
        this.paramMediaWriteExternalPermission = enable ? 1 : 0;
        return this;
    }

    public NetworkTrackParams setParamMediaAndroidIdPermission(boolean enable) {
        this.paramMediaAndroidIdPermission = enable ? 1 : 0;
        return this;
    }

    public NetworkTrackParams setParamMediaShakePermission(boolean enable) {
        this.paramMediaShakePermission = enable ? 1 : 0;
        return this;
    }

    /**
     * Builds a new HashMap on each call, so each call reflects the current field values and the
     * caller owns the returned map.
     */
    @Override
    public Map<String, String> toMap() throws Exception {
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either one keeps the key out.
        if (!TextUtils.isEmpty(url)) {
            params.put(KEY_URL, url);
        }
        if (!TextUtils.isEmpty(method)) {
            params.put(KEY_METHOD, method);
        }
        if (!TextUtils.isEmpty(host)) {
            params.put(KEY_HOST, String.valueOf(host));
        }
        // Only the exact sentinel is skipped, so setRequestSize(0) yields "0" and
        // setRequestSize(-1) yields "-1".
        if (requestSize != Long.MIN_VALUE) {
            params.put(KEY_REQUEST_SIZE, String.valueOf(requestSize));
        }
        if (responseSize != Long.MIN_VALUE) {
            params.put(KEY_RESPONSE_SIZE, String.valueOf(responseSize));
        }
        if (duration != Long.MIN_VALUE) {
            params.put(KEY_DURATION, String.valueOf(duration));
        }
        if (statusCode != Integer.MIN_VALUE) {
            params.put(KEY_STATUS_CODE, String.valueOf(statusCode));
        }
        if (!TextUtils.isEmpty(exception)) {
            // Math.min keeps the substring within range, so a 2500-character message becomes its
            // first 1000 characters, while a 40-character one is sent whole.
            params.put(KEY_EXCEPTION, exception.substring(0, Math.min(1000, exception.length())));
        }
        if (!TextUtils.isEmpty(oaid)) {
            params.put(KEY_OAID, oaid);
        }
        if (!TextUtils.isEmpty(tapClientId)) {
            params.put(KEY_TAP_CLIENT_ID, tapClientId);
        }
        if (!TextUtils.isEmpty(tapOpenId)) {
            params.put(KEY_TAP_OPEN_ID, tapOpenId);
        }

        // 游戏安装列表相关
        params.put(KEY_GRANTED_INSTALLED_LIST_PERMISSION, "" + grantedInstalledListPermission);
        // Concatenating with "" turns the int into its decimal text, so 1 becomes "1" and 0
        // becomes "0".
        params.put(KEY_FETCHED_INSTALLED_LIST, "" + fetchedInstalledList);
        params.put(KEY_MEDIA_ENABLE_GET_INSTALLED_LIST, "" + mediaEnableGetInstalledList);

        params.put(KEY_PARAM_MEDIA_LOCATION_PERMISSION, "" + paramMediaLocationPermission);
        params.put(KEY_PARAM_MEDIA_PHONE_STATE_PERMISSION, "" + paramMediaPhoneStatePermission);
        params.put(KEY_PARAM_MEDIA_WRITE_EXTERNAL_PERMISSION, "" + paramMediaWriteExternalPermission);
        params.put(KEY_PARAM_MEDIA_ANDROID_ID_PERMISSION, "" + paramMediaAndroidIdPermission);
        params.put(KEY_PARAM_MEDIA_SHAKE_PERMISSION, "" + paramMediaShakePermission);

        return params;
    }

}
