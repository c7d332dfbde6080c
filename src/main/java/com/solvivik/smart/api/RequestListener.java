/*
 * Result callback that receives typed data on success, or a string code and message on error.
 */
package com.solvivik.smart.api;

public interface RequestListener<T> {
    void onSuccess(T data);

    void onError(String code, String message);
}
