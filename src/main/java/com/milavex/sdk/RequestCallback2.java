package com.milavex.sdk;

public interface RequestCallback2 {
    /**
     * Declared to throw RequestError, so implementations may propagate the failure.
     */
    void onFailure(RequestError requestError) throws RequestError;

    int getCode();

    int getRetryCount();

    int getTimeout();
}
