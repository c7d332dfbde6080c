package com.milavex.sdk;

/**
 * Failures are reported by throwing RequestError, not by returning a value.
 */
public interface HttpStack {
    /**
     * Performs an HTTP request with the given parameters.
     */
    public NetworkResponse performRequest(Request<?> request) throws RequestError;
}
