/*
 * Builds the sdk_network_segment tracking event for one network call, with setters for the URL,
 * host, method, ids, exception details, timings and a 16-character state-flag string. toMap
 * validates as it goes: the state flags decide whether anything is sent, and an invalid or missing
 * flag string returns an empty map without even the category. When the flags pass, the map also
 * gets an http_result taken from the last flag, a fixed is_sdk_debug of 1, and each optional field
 * that is set. MAX_VALUE on the long and int fields and null on the strings mark a field as unset.
 */
package com.tapsdk.tapad.internal.tracker.experiment.params;

import com.tapsdk.tapad.internal.network.json.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class NetworkSegmentParams implements TrackParams {
    public static final String CATEGORY_NETWORK_SEGMENT = "sdk_network_segment";

    public static final String KEY_CATEGORY = "category";
    public static final String KEY_URL = "url";
    public static final String KEY_HOST = "host";
    public static final String KEY_METHOD = "method";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_SPACE_ID = "space_id";
    public static final String KEY_EXCEPTION = "exception";
    public static final String KEY_EXCEPTION_STACK = "exception_stack";
    public static final String KEY_NETWORK_SEGMENT_STATE_FLAGS = "network_segment_state_flags";
    public static final String KEY_HTTP_RESULT = "http_result";
    public static final String KEY_IS_SDK_DEBUG = "is_sdk_debug";
    public static final String KEY_SAMPLE_RATIO = "sample_ratio";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_INIT_TIME = "init_time";
    public static final String KEY_CALL_START_TIME = "call_start_time";
    public static final String KEY_CALL_END_TIME = "call_end_time";

    public String url = null;
    public String host = null;
    public String method = null;
    public String requestId = null;
    public long spaceId = Long.MAX_VALUE;
    public String exception = null;
    /**
     * Must be exactly 16 characters, each '0', '1' or '2', or toMap rejects the whole event.
     */
    public String stateFlags = null;
    public int sampleRatio = Integer.MAX_VALUE;
    public String exceptionStack = null;
    public String oaid = null;
    /**
     * The two call times are sent only as a pair; setting just one leaves both out.
     */
    public long callStartTime = Long.MAX_VALUE;
    public long callEndTime = Long.MAX_VALUE;
    public long initTime = Long.MAX_VALUE;

    public NetworkSegmentParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetworkSegmentParams setHost(String host) {
        this.host = host;
        return this;
    }

    public NetworkSegmentParams setMethod(String method) {
        this.method = method;
        return this;
    }

    public NetworkSegmentParams setRequestId(String id) {
        this.requestId = id;
        return this;
    }

    public NetworkSegmentParams setSpaceId(long spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    public NetworkSegmentParams setException(String exception) {
        this.exception = exception;
        return this;
    }

    public NetworkSegmentParams setStateFlags(String stateFlags) {
        this.stateFlags = stateFlags;
        return this;
    }

    public NetworkSegmentParams setSampleRatio(int sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    public NetworkSegmentParams setExceptionStack(String exceptionStack) {
        this.exceptionStack = exceptionStack;
        return this;
    }

    public NetworkSegmentParams setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public NetworkSegmentParams setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
        return this;
    }

    public NetworkSegmentParams setCallEndTime(long callEndTime) {
        this.callEndTime = callEndTime;
        return this;
    }

    public NetworkSegmentParams setInitTime(long initTime) {
        this.initTime = initTime;
        return this;
    }

    @Override
    public Map<String, String> toMap() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_CATEGORY, CATEGORY_NETWORK_SEGMENT);
        // The URL is sent only when UrlUtils.isHttpUrl accepts it; otherwise the event still goes
        // out, without a url key.
        if (UrlUtils.isHttpUrl(url)) {
            map.put(KEY_URL, url);
        }
        if (host != null && host.length() > 0) {
            map.put(KEY_HOST, host);
        }
        if (method != null && method.length() > 0) {
            map.put(KEY_METHOD, method);
        }
        if (requestId != null && requestId.length() > 0) {
            map.put(KEY_REQUEST_ID, requestId);
        }
        if (Long.MAX_VALUE != spaceId) {
            map.put(KEY_SPACE_ID, String.valueOf(spaceId));
        }

        // Only an exception string wrapped in braces, at least "{}", is sent; a plain message such
        // as "timeout" is dropped while the rest of the map is kept.
        if (exception != null && exception.length() >= 2 && exception.startsWith("{") && exception.endsWith("}")) {
            map.put(KEY_EXCEPTION, exception);
        }

        if (exceptionStack != null && exceptionStack.length() > 0) {
            map.put(KEY_EXCEPTION_STACK, exceptionStack);
        }

        // Null or any length other than 16 goes to the else branch and returns an empty map,
        // discarding every entry added above, including the category.
        if (stateFlags != null && stateFlags.length() == 16) {
            boolean check = true;
            for (int i = 0; i < stateFlags.length(); i++) {
                char c = stateFlags.charAt(i);
                // One character outside '0', '1' and '2' fails the whole string; for example a '3'
                // anywhere returns an empty map.
                if (c != '0' && c != '1' && c != '2') {
                    check = false;
                    break;
                }
            }

            if (!check) {
                return new HashMap<>();
            }

            map.put(KEY_NETWORK_SEGMENT_STATE_FLAGS, stateFlags);

            // http_result reflects only the last flag: "0000000000000001" gives "1", while a last
            // flag of '0' or '2' gives "0".
            if ('1' == stateFlags.charAt(stateFlags.length() - 1)) {
                map.put(KEY_HTTP_RESULT, "1");
            } else {
                map.put(KEY_HTTP_RESULT, "0");
            }
        } else {
            return new HashMap<>();
        }

        // is_sdk_debug is always "1" here; this class has no field to set it.
        map.put(KEY_IS_SDK_DEBUG, "1");

        if (sampleRatio >= 0 && sampleRatio <= 100) {
            map.put(KEY_SAMPLE_RATIO, String.valueOf(sampleRatio));
        }

        if (oaid != null && oaid.length() > 0) {
            map.put(KEY_OAID, oaid);
        }

        // Example: start 1000 and end 1250 both go in; leaving end at Long.MAX_VALUE drops start
        // too.
        if (Long.MAX_VALUE != callStartTime && Long.MAX_VALUE != callEndTime) {
            map.put(KEY_CALL_START_TIME, String.valueOf(callStartTime));
            map.put(KEY_CALL_END_TIME, String.valueOf(callEndTime));
        }

        if (Long.MAX_VALUE != initTime) {
            map.put(KEY_INIT_TIME, String.valueOf(initTime));
        }
        // Called last, after every other key is in place, so it receives the complete map.
        attachExtras(map);

        return map;
    }

    // Adds nothing further to the map.
    public final void attachExtras(Map<String, String> source) {

    }
}
