package com.norvabex.sspsdk.install;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.download.ApkDownloadConfig;

/**
 * Refreshes the stored downloads after start: apps installed meanwhile are reported as
 * installed (status 7) to the listeners.
 */
class DownloadStateRefreshTask implements Runnable {
    private final DownloadTracker tracker;

    DownloadStateRefreshTask(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        for (ApkDownloadConfig config : DownloadTracker.getDao(tracker).queryAllConfigs()) {
            if (WebViewUtils.isInstalledApk(config.getApkName())) {
                DownloadTracker.dispatchProgress(tracker, config.getDownloadKey(), config.getAppName(), new DownloadStatus(7, 100f));
            }
        }
    }
}
