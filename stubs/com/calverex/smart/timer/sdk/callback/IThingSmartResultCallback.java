// Stand-in for the smart-home cloud SDK (com.calverex): result of a timer call
package com.calverex.smart.timer.sdk.callback;

public interface IThingSmartResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String message);
}
