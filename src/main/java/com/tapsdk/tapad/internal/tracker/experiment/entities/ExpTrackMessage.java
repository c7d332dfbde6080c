package com.tapsdk.tapad.internal.tracker.experiment.entities;

import com.tapsdk.tapad.internal.tracker.experiment.ExpTdsTrackerConfig;

import java.util.Map;

/**
 * One log record: the event's contents, the common device/app params and its time in seconds.
 */
public class ExpTrackMessage {
    public final ExpTdsTrackerConfig tdsTrackerConfig;
    public final Map<String, String> logContentsMap;
    public final long createTime;
    public final Map<String, String> logCommonParams;

    public ExpTrackMessage(ExpTdsTrackerConfig tdsTrackerConfig, Map<String, String> logContentsMap, long createTime,
                           Map<String, String> logCommonParams) {
        this.tdsTrackerConfig = tdsTrackerConfig;
        this.logContentsMap = logContentsMap;
        this.createTime = createTime;
        this.logCommonParams = logCommonParams;
    }
}
