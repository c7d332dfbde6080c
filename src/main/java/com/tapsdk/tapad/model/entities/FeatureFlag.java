package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

/**
 * One server experiment flag, stored by AdConfigManager into ExperimentManager.
 */
public class FeatureFlag {
    public final String name;
    public final String value;

    public FeatureFlag(JSONObject json) {
        name = json.optString("name");
        value = json.optString("value");
    }
}
