package com.tapsdk.tapad.internal;

/**
 * Result of an asynchronous device lookup.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFail(Exception error);
}
