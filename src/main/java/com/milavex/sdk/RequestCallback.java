package com.milavex.sdk;

public interface RequestCallback {
    void deliverResponse(Request2<?> request, ApiResult<?> response);

    void deliverError(Request2<?> request, RequestError error);
}
