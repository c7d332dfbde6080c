/*
 * Builds crash and exception reports through two static factories that fill in category, event
 * type, a millisecond timestamp and the message. App key, config and reportability follow the same
 * rules as PointAd, so whether a report passes depends on its category code.
 */
package com.milavex.sdk.base.models.point;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.InstanceConfig;
import com.milavex.sdk.AdConfigManager;
import com.milavex.sdk.AdConfig2;
import com.milavex.sdk.DeviceInfoManager;
import com.milavex.sdk.share.common.mta.PointEntityCrash;

/**
 * crash异常信息
 */

public class PointAdCrash extends PointEntityCrash {
    /**
     * Uses category TYPE_EXCEPTION ("103") and event EXCEPTION. The timestamp is epoch
     * milliseconds as a decimal string, so 1234 ms becomes "1234".
     */
    public static PointAdCrash createException(String exceptionInfo) {
        PointAdCrash point_adConfig = new PointAdCrash();
        point_adConfig.setCategory(PointType.TYPE_EXCEPTION);
        point_adConfig.setAcType(PointEvent.EXCEPTION);
        point_adConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        point_adConfig.setCrashMsg(exceptionInfo);
        return point_adConfig;
    }

    /**
     * Differs from createException only in its category TYPE_CRASH ("120") and event CRASH.
     */
    public static PointAdCrash createCrash(String exceptionInfo) {
        PointAdCrash point_adConfig = new PointAdCrash();
        point_adConfig.setCategory(PointType.TYPE_CRASH);
        point_adConfig.setAcType(PointEvent.CRASH);
        point_adConfig.setTimestamp(String.valueOf(System.currentTimeMillis()));
        point_adConfig.setCrashMsg(exceptionInfo);
        return point_adConfig;
    }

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
