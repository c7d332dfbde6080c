package com.solvivik.smart.telecom.tianji;

public interface HeavebSecretListener {
    void onSuccess(HeavenSecretBean heavenSecretBean);

    void onFail(String errorCode, String errorMsg);
}
