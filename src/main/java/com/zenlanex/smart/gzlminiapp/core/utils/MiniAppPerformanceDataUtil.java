package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Timing of mini-app launches: start, prepared (logic up), launch end (first page drawn), render times per page. */
public class MiniAppPerformanceDataUtil {
    private static final MiniAppPerformanceDataUtil instance = new MiniAppPerformanceDataUtil();
    private long miniAppLaunchStartTime;
    private final Map<String, Long> prepareTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> launchEndTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> rendererTimes = new ConcurrentHashMap<>();

    public static MiniAppPerformanceDataUtil getInstance() {
        return instance;
    }

    public long getMiniAppLaunchStartTime() {
        return miniAppLaunchStartTime;
    }

    public void setMiniAppLaunchStartTime(long time) {
        miniAppLaunchStartTime = time;
    }

    private static String key(String miniAppId) {
        return miniAppId == null ? "" : miniAppId;
    }

    public void setMiniAppPrepareTime(String miniAppId, long time) {
        prepareTimes.put(key(miniAppId), time);
    }

    public void setMiniAppPrepareTimeCache(String miniAppId, long time) {
        setMiniAppPrepareTime(miniAppId, time);
    }

    public Long getMiniAppPrepareTime(String miniAppId) {
        return prepareTimes.get(key(miniAppId));
    }

    public void setMiniAppLaunchEndTime(String miniAppId, long time) {
        launchEndTimes.put(key(miniAppId), time);
    }

    public void setMiniAppLaunchTimeCache(String miniAppId, long time) {
        setMiniAppLaunchEndTime(miniAppId, time);
    }

    public Long getMiniAppLaunchEndTime(String miniAppId) {
        return launchEndTimes.get(key(miniAppId));
    }

    /** The render time the page's JS reported, by mini-app id + page path. */
    public void setMiniAppRendererTimeFromJS(String key, long time) {
        rendererTimes.put(key(key), time);
    }

    public Long getMiniAppRendererTimeFromJS(String key) {
        return rendererTimes.get(key(key));
    }

    /** Hands the page's numbers to the performance panel when it is open ([count] panels opened so far). */
    public void updateMiniAppPerformanceData(Context context, String miniAppId, String pagePath, int count) {
        if (!com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager.enabled || context == null) return;
        android.content.Intent intent = new android.content.Intent("ACTION_UPDATE_PERFORMANCE_DATA");
        intent.putExtra("miniAppId", miniAppId);
        intent.putExtra("pagePath", pagePath);
        Long end = launchEndTimes.get(key(miniAppId));
        if (end != null && miniAppLaunchStartTime > 0) intent.putExtra("launchTime", end - miniAppLaunchStartTime);
        context.sendBroadcast(intent);
    }
}
