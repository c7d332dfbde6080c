/*
 * Privacy-consent report that supplies only the SDK app id, the device-info config and PointAd's
 * reportability rule. Under that rule all events pass when InstanceConfig is unsupported;
 * otherwise only categories matching an AdConfigManager list entry pass.
 */
package com.milavex.sdk.base.models.point;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.InstanceConfig;
import com.milavex.sdk.AdConfigManager;
import com.milavex.sdk.AdConfig2;
import com.milavex.sdk.DeviceInfoManager;
import com.milavex.sdk.share.common.mta.PointEntityGdpr;

/**
 * GDPR 上报
 */
public class PointAdPrivacy extends PointEntityGdpr {

    @Override
    public String getAppKey() {
        return MilaVexSdk.getInstance().getAppId();
    }

    @Override
    public AdConfig2 getConfig() {
        return DeviceInfoManager.getInstance().getDeviceInfoProvider();
    }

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
}
