package com.tapsdk.tapad.oaid;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
