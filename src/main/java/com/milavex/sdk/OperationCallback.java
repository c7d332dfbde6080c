package com.milavex.sdk;

/** Result of an asynchronous database operation. */
public interface OperationCallback {
    void onSuccess(Object result);

    void onFailed(Error error);
}
