package com.milavex.sdk;

import com.milavex.sdk.api.AdRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One load of an ad slot: the app's request, the ad type (1 splash, 2 interstitial, 3 banner,
 * 4 native, 5 reward), the ids of this load and the extra report params gathered on the way.
 */
public class AdLoadParams implements Serializable {
    public final AdRequest adRequest;
    public final int adType;
    public final transient DeviceInfoProvider deviceInfo;
    public final long loadTime = System.currentTimeMillis();
    public long lastEventTime;
    public String requestId;
    public String loadId;
    public HashMap<String, Object> extraParams;

    public AdLoadParams(AdRequest adRequest, int adType) {
        this.adRequest = adRequest;
        this.adType = adType;
        this.deviceInfo = DeviceInfoProvider.getInstance();
    }

    public int getAdType() {
        return adType;
    }

    public String getCodeId() {
        return adRequest != null ? adRequest.getCodeId() : "";
    }

    public String getTagId() {
        return getCodeId();
    }

    public String getSubTagId() {
        return String.valueOf(adType);
    }

    public int getBidFloor() {
        return 0;
    }

    public int getWidth() {
        return adRequest != null ? adRequest.getWidth() : 0;
    }

    public int getHeight() {
        return adRequest != null ? adRequest.getHeight() : 0;
    }

    public Map<String, Object> getCustomInfo() {
        return adRequest != null && adRequest.getExtraParams() != null && !adRequest.getExtraParams().isEmpty() ? adRequest.getExtraParams() : null;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public HashMap<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(HashMap<String, Object> extraParams) {
        this.extraParams = extraParams;
    }
}
