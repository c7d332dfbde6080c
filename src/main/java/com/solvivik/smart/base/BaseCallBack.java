/*
 * Callback for a request result: onSuccess carries the typed data, and onFailure carries a
 * message.
 */
package com.solvivik.smart.base;

/**
 * 通用请求回调接口
 */
public interface BaseCallBack<T> {
    void onSuccess(T data);
    void onFailure(String msg);
}
