/*
 * Receives a task's outcome: a wrapped Result, or an error code and message.
 */
package com.tapsdk.tapad.cache.oaid;

/**
 * 请求回调
 */
public interface OaidCallback<T> {

    void onSuccess(SingleResultProducer.Result<T> result);

    void onError(int code, String msg);

}
