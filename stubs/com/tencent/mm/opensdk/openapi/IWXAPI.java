// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the API handle.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean sendReq(Object request);
}
