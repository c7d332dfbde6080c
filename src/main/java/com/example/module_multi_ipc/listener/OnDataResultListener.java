/*
 * Callback for a data request, giving an integer error code or a string result.
 */
package com.example.module_multi_ipc.listener;

public interface OnDataResultListener {
    void onError(int code);

    void onSuccess(String cloudBodyBeans);
}
