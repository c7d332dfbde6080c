package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** A result that succeeds with a value or fails with a message. */
public interface IGZLSuccessFailCallback<T> {
    void onSuccess(T result);

    void onFail(String error);
}
