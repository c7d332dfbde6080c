// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, result callback
package com.calverex.smart.activator.core.kit.listener;

public interface IResultResponse<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
