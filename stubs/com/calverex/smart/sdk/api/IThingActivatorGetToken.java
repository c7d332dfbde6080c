// Stand-in for the smart-home cloud SDK (com.calverex): the answer to a pairing token request
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
