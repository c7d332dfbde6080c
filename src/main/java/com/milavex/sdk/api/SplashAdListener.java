package com.milavex.sdk.api;

/** Callbacks of a splash ad. */
public interface SplashAdListener {
    void onAdLoadSuccess();

    void onAdCacheSuccess();

    void onSplashAdLoadFail(AdError error);

    void onSplashAdShow();

    void onSplashAdShowError(AdError error);

    void onSplashAdClick();

    void onSplashAdClose(boolean isSkip);
}
