package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** A one-value result. */
public interface IGZLResultCallback<T> {
    void callback(T result);
}
