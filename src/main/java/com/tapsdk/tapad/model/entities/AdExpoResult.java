package com.tapsdk.tapad.model.entities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of "/ad-config/pre_load": one AdExpoInfo per track id asked about.
 */
public class AdExpoResult {
    public final List<AdExpoInfo> expoInfoList = new ArrayList<>();

    public AdExpoResult(JSONObject json) {
        JSONArray array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject info = array.optJSONObject(i);
            if (info != null) {
                expoInfoList.add(new AdExpoInfo(info));
            }
        }
    }
}
