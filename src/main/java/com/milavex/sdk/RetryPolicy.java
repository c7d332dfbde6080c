/*
 * Retry contract: a code, a retry count, a timeout, and a failure hook that may rethrow.
 */
package com.milavex.sdk;

public interface RetryPolicy {
    void onFailure(RequestError requestError) throws RequestError;

    int getCode();

    int getRetryCount();

    int getTimeout();
}
