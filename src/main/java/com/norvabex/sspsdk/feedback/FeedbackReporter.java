package com.norvabex.sspsdk.feedback;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.http.Request;
import com.norvabex.sspsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects feedback log lines about ads, requests and the callbacks given to the app, so a
 * problem report can carry them. The log keeps the last 200 lines; report() without arguments
 * starts a new log for a new load.
 */
public class FeedbackReporter {
    private static final FeedbackReporter INSTANCE = new FeedbackReporter();
    private static final int MAX_LINES = 200;

    private final List<String> lines = new ArrayList<>();

    public static FeedbackReporter getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }

    public synchronized void report() {
        lines.clear();
    }

    public void report(Object... parts) {
        add("report", parts);
    }

    public void record(int slotIndex, Object... parts) {
        add("record " + slotIndex, parts);
    }

    public void recordCallback(int slotIndex, Object... parts) {
        add("callback " + slotIndex, parts);
    }

    public void recordResponse(String requestId, String content) {
        add("response " + requestId, content);
    }

    public void reportRequest(Request request, int code, long cost) {
        add("request", request.getUrl(), code, cost);
    }

    public void reportAdEvent(AdInfo adInfo, AdEvent event, Map<String, String> extras) {
        add("event " + event, adInfo.getSlotIndex(), extras);
    }

    public void reportEvent(AdInfo adInfo, AdEvent event, String message) {
        add("event " + event, adInfo.getSlotIndex(), message);
    }

    public void reportDownloadEvent(String trackId, AdEvent event, Map<ReportKey, Object> extras) {
        add("download " + event, trackId, extras);
    }

    private synchronized void add(String tag, Object... parts) {
        StringBuilder line = new StringBuilder(tag);
        for (Object part : parts) {
            line.append(' ').append(part);
        }
        if (lines.size() >= MAX_LINES) {
            lines.remove(0);
        }
        lines.add(line.toString());
        Logger.logObjects("ssp_feedback", line);
    }
}
