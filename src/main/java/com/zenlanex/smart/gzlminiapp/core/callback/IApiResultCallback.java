package com.zenlanex.smart.gzlminiapp.core.callback;

/** The result of a native API call, with the JS callback id it answers. */
public interface IApiResultCallback<T> {
    void onSuccess(T result, String callbackId);

    void onFail(String error, String callbackId);
}
