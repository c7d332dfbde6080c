/*
 * Receives either the wrapped response or an error code and message.
 */
package com.tapsdk.tapad.internal.request;

public interface Callback<T> {

    void onSuccess(ResponseEmitter.Response<T> response);

    void onError(int code, String errorMessage);

}
