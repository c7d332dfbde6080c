package com.norvabex.sspsdk.model;

import java.util.Map;

/**
 * One code-id rule sent for union bidding: the code id (key), the orientation/platform flag
 * (1 vertical, 0 otherwise) and the per-union "drop new user" map from the media extra.
 */
public class SlotParam {
    public final String key;
    public final int platform;
    public Map<String, String> newUserFlags;

    public SlotParam(String key, int platform) {
        this.key = key;
        this.platform = platform;
    }
}
