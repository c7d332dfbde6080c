package com.tapsdk.tapad.model.entities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The global SDK configuration from "/sdk-config/global_config".
 */
public class AdConfiguration {
    public final DefaultImages defaultImages;
    public final long splashTimeoutDurationInMillis;
    public final FeatureFlags featureFlags;

    public AdConfiguration(JSONObject json) {
        JSONObject images = json.optJSONObject("default_images");
        defaultImages = images != null ? new DefaultImages(images) : null;
        splashTimeoutDurationInMillis = json.optLong("splash_timeout_duration_in_millis", -1);
        JSONObject flags = json.optJSONObject("feature_flags");
        featureFlags = flags != null ? new FeatureFlags(flags) : null;
    }

    public static class DefaultImages {
        public final ImageInfo horizontalDefaultImageInfo;
        public final ImageInfo verticalDefaultImageInfo;

        public DefaultImages(JSONObject json) {
            JSONObject horizontal = json.optJSONObject("horizontal");
            JSONObject vertical = json.optJSONObject("vertical");
            horizontalDefaultImageInfo = horizontal != null ? new ImageInfo(horizontal) : null;
            verticalDefaultImageInfo = vertical != null ? new ImageInfo(vertical) : null;
        }
    }

    public static class FeatureFlags {
        public final List<FeatureFlag> flags = new ArrayList<>();

        public FeatureFlags(JSONObject json) {
            JSONArray array = json.optJSONArray("flags");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject flag = array.optJSONObject(i);
                if (flag != null) {
                    flags.add(new FeatureFlag(flag));
                }
            }
        }
    }
}
