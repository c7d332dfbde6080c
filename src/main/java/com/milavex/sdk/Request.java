package com.milavex.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request of the SDK's request queues: method, URL, headers and body, a retry policy,
 * and the parse/deliver steps its subclass gives. Methods: -1 deprecated GET-or-POST, 0 GET,
 * 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH.
 */
public abstract class Request<T> {
    public final int method;
    public final String url;
    public final ApiResult.ErrorListener errorListener;
    public final Object lock = new Object();
    public RetryPolicy retryPolicy = new DefaultRetryPolicy();
    public boolean shouldCache = true;
    public boolean canceled;
    public boolean shouldRetryServerErrors;

    public Request(int method, String url, ApiResult.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public Map<String, String> getParams() {
        return null;
    }

    public byte[] getBody() {
        return null;
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public String getBodyContentType() {
        return getContentType();
    }

    public int getPriority() {
        return 50;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /** Whether a 5xx answer is retried by the retry policy (other HTTP errors never are). */
    public final Request<?> setShouldRetryServerErrors(boolean shouldRetryServerErrors) {
        this.shouldRetryServerErrors = shouldRetryServerErrors;
        return this;
    }

    public int getReadTimeoutMs() {
        return retryPolicy.getTimeout();
    }

    public int getConnectTimeoutMs() {
        return retryPolicy.getTimeout();
    }

    public void cancel() {
        synchronized (lock) {
            canceled = true;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public abstract ApiResult<T> parseNetworkResponse(NetworkResponse response);

    public RequestError parseNetworkError(RequestError error) {
        return error;
    }

    public abstract void deliverResponse(T response);

    public void deliverError(RequestError error) {
        ApiResult.ErrorListener listener;
        synchronized (lock) {
            listener = errorListener;
        }
        if (listener != null) {
            listener.onError(error);
        }
    }
}
