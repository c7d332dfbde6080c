// Stand-in for the Umeng push SDK (com.umeng): no server; registration, tokens and aliases are kept in memory.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
