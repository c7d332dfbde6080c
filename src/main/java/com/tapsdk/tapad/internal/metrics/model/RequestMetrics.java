package com.tapsdk.tapad.internal.metrics.model;

import java.net.URL;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The in-memory model that represents a metric event. A metric event includes
 * OkHttp requests it's metadata including
 * <ul>
 *     <li>URL</li>
 *     <li>Method</li>
 *     <li>Status Code</li>
 *     <li>Host</li>
 *     <li>Request body size</li>
 *     <li>Response body size</li>
 *     <li>Duration</li>
 * </ul>
 */
public class RequestMetrics {

    /**
     * Copied from the request or response info so a metric can be matched to its request; it is
     * the only field set at construction.
     */
    public final int id;
    public URL url;
    public String method;
    public long requestSize;
    public long responseSize;
    public int statusCode;
    public String host;
    public long startTime;
    public long endTime;
    public RequestBody requestBody;
    public ResponseBody responseBody;

    public RequestMetrics(int id) {
        this.id = id;
    }

    /**
     * Time Taken is endTime minus startTime in the caller's unit; with neither set it prints 0.
     */
    @Override
    public String toString() {
        return "Id : " + id + "\n" +
                "Method : " + method + "\n" +
                "Host : " + host + "\n" +
                "StatusCode : " + statusCode + "\n" +
                "Request Size : " + requestSize + "\n" +
                "Response Size : " + responseSize + "\n" +
                "Time Taken : " + (endTime - startTime) + "\n" +
                "Url : " + url + "\n" +
                "Request Body : " + requestBody + "\n" +
                "Response Body : " + responseBody;
    }
}
