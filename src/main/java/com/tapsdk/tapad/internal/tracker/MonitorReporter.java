package com.tapsdk.tapad.internal.tracker;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.List;
import java.util.Map;

/**
 * Sends install-flow monitor URLs through EventTracker.
 */
public class MonitorReporter {
    private static final MonitorReporter instance = new MonitorReporter();

    public static MonitorReporter getInstance() {
        return instance;
    }

    public void sendMonitorUrls(List<String> urls, Map<String, Object> params, List<DynamicHeader> headers) {
        EventTracker.getInstance().sendMonitor(urls, params, headers);
    }
}
