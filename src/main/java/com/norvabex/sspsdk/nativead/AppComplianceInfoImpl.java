/*
 * Builds compliance data for an app from a JSON object by sorting its entries into two
 * collections: the titles of entries that have a url become keys in a title-to-url map, and the
 * titles of entries without one are added to a list. The "ext" key holds an array of such entries,
 * and every other key holds a single entry object. The getters hand out the same list and map that
 * the constructor filled.
 */
package com.norvabex.sspsdk.nativead;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyAppComplianceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of app compliance information.
 */
class AppComplianceInfoImpl implements IQyAppComplianceInfo {

    public final String appName;
    public final List<String> fixInfoList;
    public final Map<String, String> linkInfoMap;

    /**
     * Walks every key of appInfo once. The outer key names are not stored; only each entry's
     * "title" and "url" are kept. Entries come out in the JSON iterator's order, so fixInfoList
     * keeps that order.
     */
    public AppComplianceInfoImpl(JSONObject appInfo, String appName) {
        this.appName = appName;
        fixInfoList = new ArrayList<>();
        linkInfoMap = new HashMap<>();
        Iterator<String> appKeys  = appInfo.keys();

        while (appKeys.hasNext()) {
            String key = appKeys.next();
            if ("ext".equals(key)) {
                JSONArray arr = appInfo.optJSONArray("ext");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject extraInfo = arr.optJSONObject(i);
                    if (extraInfo.has("url")) {
                        // A HashMap keeps no order, and a repeated title replaces the earlier url.
                        // For example, two entries titled "Privacy" leave only the later url.
                        linkInfoMap.put(extraInfo.optString("title"), extraInfo.optString("url"));
                    } else {
                        fixInfoList.add(extraInfo.optString("title"));
                    }
                }
            } else {
                JSONObject keyValue = appInfo.optJSONObject(key);
                if (keyValue.has("url")) {
                    linkInfoMap.put(keyValue.optString("title"), keyValue.optString("url"));
                }  else {
                    // An "appName" entry with no url adds nothing to the list, because the name is
                    // already passed in separately.
                    if (!"appName".equals(key)) {
                        fixInfoList.add(keyValue.optString("title"));
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public String getAppName() {
        return appName;
    }

    @NonNull
    @Override
    public List<String> getFixInfoList() {
        return fixInfoList;
    }

    @NonNull
    @Override
    public Map<String, String> getLinkInfoMap() {
        return linkInfoMap;
    }
}
