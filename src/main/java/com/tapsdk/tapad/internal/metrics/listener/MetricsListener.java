package com.tapsdk.tapad.internal.metrics.listener;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.URL;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Event listener that receives internal SDK metric events.
 * These events correspond to the lifecycle of an SDK request.
 */
public interface MetricsListener {

    /**
     * Called for a completed exchange with both request and response info.
     */
    void onResponse(RequestInfo requestInfo, ResponseInfo responseInfo);

    /**
     * Like onResponse, but also carries the exception raised while handling the response.
     */
    void onResponseFailure(RequestInfo requestInfo, ResponseInfo responseInfo, Exception e);

    /**
     * Failure before any response existed, so only request info is passed.
     */
    void onFailure(RequestInfo requestInfo, IOException e);

    /**
     * Pojo that holds information about a HTTP request.
     */
    interface RequestInfo {

        String getMethod();

        String getHost();

        long getRequestSize();

        int getId();

        @Nullable
        RequestBody getRequestBody();

        URL getUrl();
    }

    /**
     * Pojo that holds information about a HTTP response.
     */
    interface ResponseInfo {

        int getId();

        int getStatusCode();

        long getStartTime();

        long getEndTime();

        long getResponseSize();

        @Nullable
        ResponseBody getResponseBody();
    }
}
