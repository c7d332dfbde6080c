/*
 * Callback for an operation, giving a result object, plain success, a code and message error, or a
 * message-id error.
 */
package com.example.module_multi_ipc.listener;

import androidx.annotation.Nullable;

public interface OnResultListener {
    void onResult(Object object);
    void onSuccess();
    void onError(@Nullable String code, @Nullable String error);
    void onError(int messageId);
}
