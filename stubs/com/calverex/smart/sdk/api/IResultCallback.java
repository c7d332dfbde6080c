// Stand-in for the smart-home cloud SDK (com.calverex): result of a call without data
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
