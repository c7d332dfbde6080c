package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;

/** The bridge from a mini-app's JS to the native plugin APIs. */
public interface IApiChannel {
    void getPluginConstants(IGZLSuccessFailCallback<String> callback);

    void registerEventChannel();

    void unregisterEventChannel();

    void universalApi(String miniAppId, String module, String method, String params, String callbackID, IApiResultCallback<String> callback);

    String universalApiSync(String miniAppId, String module, String method, String params) throws InterruptedException;
}
