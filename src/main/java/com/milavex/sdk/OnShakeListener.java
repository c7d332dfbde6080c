package com.milavex.sdk;

/** Told when the device is shaken hard enough. */
public interface OnShakeListener {
    void onShake();
}
