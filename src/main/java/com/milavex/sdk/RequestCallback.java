/*
 * Receives a request's outcome, either a parsed ApiResult or a RequestError, each paired with its
 * request.
 */
package com.milavex.sdk;

public interface RequestCallback {
    void deliverResponse(Request<?> request, ApiResult<?> response);

    void deliverError(Request<?> request, RequestError error);
}
