package com.tapsdk.tapad.oaid.api;

public interface OaidListener {
    void onOaid(String oaid);

    void onError(Exception error);
}
