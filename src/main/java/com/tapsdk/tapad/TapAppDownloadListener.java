package com.tapsdk.tapad;

/**
 * Download and install state of an app-download ad.
 */
public interface TapAppDownloadListener {
    void onIdle();

    void onDownloadStart();

    void onUpdateDownloadProgress(int progress);

    void onDownloadComplete();

    void onDownloadError();

    void onInstalled();
}
