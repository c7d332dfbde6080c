// Stand-in for the smart-home cloud SDK (com.calverex): result of a call with data
package com.calverex.smart.sdk.api;

public interface IThingDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
