package com.zenlanex.smart.gzlminiapp.core.utils;

/** Timing of mini-app launches. */
public class MiniAppPerformanceDataUtil {
    private static final MiniAppPerformanceDataUtil instance = new MiniAppPerformanceDataUtil();
    private long miniAppLaunchStartTime;

    public static MiniAppPerformanceDataUtil getInstance() {
        return instance;
    }

    public long getMiniAppLaunchStartTime() {
        return miniAppLaunchStartTime;
    }

    public void setMiniAppLaunchStartTime(long time) {
        miniAppLaunchStartTime = time;
    }
}
