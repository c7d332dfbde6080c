// Stand-in for the smart-home cloud SDK (com.calverex): the name, version and post data of a cloud API call
package com.calverex.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThingApiParams {
    private final String apiName, apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private boolean sessionRequire = true;
    private String gid;

    public ThingApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public void putPostData(String key, Object value) { postData.put(key, value); }
    public Map<String, Object> getPostData() { return postData; }
    public void setSessionRequire(boolean require) { sessionRequire = require; }
    public boolean isSessionRequire() { return sessionRequire; }
    public void setGid(String gid) { this.gid = gid; }
    public void setGid(long gid) { this.gid = String.valueOf(gid); }
    public String getGid() { return gid; }
    public String getApiName() { return apiName; }
    public String getApiVersion() { return apiVersion; }
}
