package com.milavex.sdk.api;

/** Download and install progress of an app-download ad (the flag tells success). */
public interface ApkDownloadListener {
    void onDownloadStart(boolean success);

    void onDownloadEnd(boolean success);

    void onInstallStart(boolean success);

    void onInstallEnd(boolean success);
}
