/*
 * Holds the fields of an sdk_installer tracking event, set through chained setters, and turns them
 * into a string map for reporting. Space id and code use MAX_VALUE as an unset marker, strings
 * count as unset when null or empty, and the sample ratio is sent only inside 0 to 100. The
 * category entry is always present, so an untouched instance still yields a one-entry map.
 */
package com.tapsdk.tapad.internal.tracker.experiment.params;

import java.util.HashMap;
import java.util.Map;

public class InstallerParams implements TrackParams {
    public static final String CATEGORY_INSTALLER = "sdk_installer";

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    public static final String KEY_CATEGORY = "category";
    public static final String KEY_SPACE_ID = "space_id";
    public static final String KEY_CODE = "code";
    public static final String KEY_IS_SDK_DEBUG = "is_sdk_debug";
    public static final String KEY_MSG = "msg";
    public static final String KEY_TRACK_ID = "track_id";
    public static final String KEY_SAMPLE_RATIO = "sample_ratio";

    public long spaceId = Long.MAX_VALUE;
    public int code = Integer.MAX_VALUE;
    public String sdkDebug;
    public String msg;
    public int sampleRatio = Integer.MAX_VALUE;
    public String trackId;

    public InstallerParams setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * Takes a boxed Long that is unboxed into the primitive field, so null throws
     * NullPointerException.
     */
    public InstallerParams setSpaceId(Long spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    public InstallerParams setSdkDebug(String debug) {
        this.sdkDebug = debug;
        return this;
    }

    public InstallerParams setSampleRatio(int ratio) {
        this.sampleRatio = ratio;
        return this;
    }

    public InstallerParams setTrackId(String id) {
        this.trackId = id;
        return this;
    }

    public InstallerParams setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public Map<String, String> toMap() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_CATEGORY, CATEGORY_INSTALLER);
        // A space id of Long.MAX_VALUE, the default, is never sent.
        if (Long.MAX_VALUE != spaceId) {
            map.put(KEY_SPACE_ID, String.valueOf(spaceId));
        }
        if (trackId != null && trackId.length() > 0) {
            map.put(KEY_TRACK_ID, trackId);
        }
        if (Integer.MAX_VALUE != code) {
            map.put(KEY_CODE, String.valueOf(code));
        }
        // msg is checked by hand for null and empty, matching the TextUtils.isEmpty tests in the
        // sibling params classes.
        if (msg != null && msg.length() > 0) {
            map.put(KEY_MSG, msg);
        }

        if (sdkDebug != null && sdkDebug.length() > 0) {
            map.put(KEY_IS_SDK_DEBUG, sdkDebug);
        }
        if (trackId != null && trackId.length() > 0) {
            map.put(KEY_TRACK_ID, trackId);
        }
        // Example: setSampleRatio(100) sends "100", while 101 or the default leaves the key out.
        if (sampleRatio >= 0 && sampleRatio <= 100) {
            map.put(KEY_SAMPLE_RATIO, String.valueOf(sampleRatio));
        }
        return map;
    }
}
