/*
 * Reports an ad-activity event carrying an ad type and a load id, with app key, config and
 * reportability resolved the same way as in PointAd. Its one behavioural addition is a session id
 * that can be overridden per instance and falls back to the inherited one.
 */
package com.milavex.sdk.base.models.point;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.InstanceConfig;
import com.milavex.sdk.AdConfigManager;
import com.milavex.sdk.AdConfig2;
import com.milavex.sdk.DeviceInfoManager;
import com.milavex.sdk.share.common.mta.PointEntitySuper;

public class PointAdActive extends PointEntitySuper {
    public String adType;
    public String loadId;

    @Override
    public String getAppKey() {
        return MilaVexSdk.getInstance().getAppId();
    }

    @Override
    public AdConfig2 getConfig() {
        return DeviceInfoManager.getInstance().getDeviceInfoProvider();
    }

    /**
     * Same rule as PointAd: every event passes when unsupported; otherwise only categories
     * matching an AdConfigManager list entry pass.
     */
    @Override
    public boolean isReportable() {
        if(!InstanceConfig.isSupported())
        {
            return true;
        }
        for(Integer dc : AdConfigManager.getInstance().getDcLogBlacklist())
        {
            if (getCategory().equals(String.valueOf(dc))) {
                return true;
            }
        }
        return false;
    }

    public String trackerSessionId;

    /** The session tracker's own session id, when it set one. */
    @Override
    public String getSessionId() {
        return trackerSessionId != null ? trackerSessionId : super.getSessionId();
    }

    /**
     * Writes trackerSessionId only; setting null restores the inherited session id in
     * getSessionId.
     */
    public void setSessionId(String sessionId) {
        this.trackerSessionId = sessionId;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getAdType() {
        return adType;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
