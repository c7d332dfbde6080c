/*
 * Converts request and response details into a RequestMetrics record and hands it to the reporter,
 * one record per callback. A successful response copies both request and response fields and goes
 * to reportResponse. A response that failed also passes the exception and goes to
 * reportResponseFailure. A request that never got a response copies request fields only and goes
 * to reportFailure. Each callback returns without reporting when the info it needs is null.
 */
package com.tapsdk.tapad.internal.metrics.listener;

import com.tapsdk.tapad.internal.metrics.model.RequestMetrics;
import com.tapsdk.tapad.internal.metrics.reporter.MetricsReporter;

import java.io.IOException;

/**
 * Listener that turns request and response info into {@link RequestMetrics}
 * and passes them on to the {@link MetricsReporter}.
 */
public class MetricsEventListener implements MetricsListener {

    /**
     * Receives every record built here; being final, it is fixed for the listener's lifetime.
     */
    public final MetricsReporter reporter;

    public MetricsEventListener(MetricsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onResponse(RequestInfo requestInfo, ResponseInfo responseInfo) {
        // Both infos are needed, so a missing one drops the event silently rather than reporting a
        // partial record.
        if (requestInfo == null || responseInfo == null) {
            return;
        }

        RequestMetrics metrics = new RequestMetrics(responseInfo.getId());

        // process request info
        metrics.requestSize = requestInfo.getRequestSize();
        metrics.url = requestInfo.getUrl();
        metrics.method = requestInfo.getMethod();
        metrics.host = requestInfo.getHost();
        metrics.requestBody = requestInfo.getRequestBody();


        // process response info
        metrics.responseSize = responseInfo.getResponseSize();
        metrics.statusCode = responseInfo.getStatusCode();
        metrics.startTime = responseInfo.getStartTime();
        metrics.endTime = responseInfo.getEndTime();
        metrics.responseBody = responseInfo.getResponseBody();
        reporter.reportResponse(metrics);
    }

    @Override
    public void onResponseFailure(RequestInfo requestInfo, ResponseInfo responseInfo, Exception e) {
        if (requestInfo == null || responseInfo == null) {
            return;
        }

        // Same mapping as onResponse, except that responseSize is not copied, so it stays 0 in the
        // reported record.
        RequestMetrics metrics = new RequestMetrics(responseInfo.getId());

        // process request info
        metrics.requestSize = requestInfo.getRequestSize();
        metrics.url = requestInfo.getUrl();
        metrics.method = requestInfo.getMethod();
        metrics.host = requestInfo.getHost();
        metrics.requestBody = requestInfo.getRequestBody();

        // process response info
        metrics.statusCode = responseInfo.getStatusCode();
        metrics.startTime = responseInfo.getStartTime();
        metrics.endTime = responseInfo.getEndTime();
        metrics.responseBody = responseInfo.getResponseBody();
        reporter.reportResponseFailure(metrics, e);
    }

    @Override
    public void onFailure(RequestInfo requestInfo, IOException e) {
        if (requestInfo == null) {
            return;
        }

        // With no response, the record's id comes from the request, and every response field keeps
        // its default of 0 or null.
        int id = requestInfo.getId();
        RequestMetrics metrics = new RequestMetrics(id);

        // process request info
        metrics.url = requestInfo.getUrl();
        metrics.method = requestInfo.getMethod();
        metrics.host = requestInfo.getHost();
        metrics.requestSize = requestInfo.getRequestSize();
        metrics.requestBody = requestInfo.getRequestBody();

        reporter.reportFailure(metrics, e);
    }
}
