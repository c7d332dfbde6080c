package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

/**
 * Whether a cached ad may still be shown: expoStatus 1 means yes.
 */
public class AdExpoInfo {
    public final String trackId;
    public final int expoStatus;

    public AdExpoInfo(JSONObject json) {
        trackId = json.optString("track_id");
        expoStatus = json.optInt("expo_status");
    }
}
