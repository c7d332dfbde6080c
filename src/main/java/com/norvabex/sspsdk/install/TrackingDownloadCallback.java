package com.norvabex.sspsdk.install;

import com.norvabex.sspsdk.download.EventReporter;

/**
 * Forwards download progress and state changes to the tracker.
 */
class TrackingDownloadCallback implements EventReporter {
    /**
     * The download url is the key and the app name is handed on to notifyStatus.
     */
    public final DownloadTracker tracker;

    public TrackingDownloadCallback(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onProgress(String url, String appName, String apkName, float progress) {
        // Progress updates are sent as status 2. onSeek reports status 1 with the given value.
        DownloadStatus status = new DownloadStatus(2, progress);
        DownloadTracker.dispatchProgress(tracker, url, appName, status);
    }

    @Override
    public void onTimeUpdate(String url, String appName, String apkName, long totalBytes, long downloadedBytes) {
    }

    @Override
    public void onSeek(String url, String appName, String apkName, long downloadedBytes, float progress, float speed) {
        DownloadStatus status = new DownloadStatus(1, progress);
        DownloadTracker.dispatchProgress(tracker, url, appName, status);
    }

    @Override
    public void onEventWithExtra(String url, String appName, String apkName, String filePath) {
        // On completion, status 5 is sent at 100 with the apk name as the message, then a
        // WebViewReminderTask is queued.
        DownloadStatus status = new DownloadStatus(5, 100f, apkName);
        DownloadTracker.dispatchProgress(tracker, url, appName, status);
        WebViewReminderTask task = new WebViewReminderTask(appName, apkName);
        ReminderScheduler.getInstance().addTask(task);
    }

    @Override
    public void onEvent(String url, String appName, String apkName) {
        // onEvent reports status 6 at 0. onTimeUpdate is ignored.
        DownloadStatus status = new DownloadStatus(6, 0f);
        DownloadTracker.dispatchProgress(tracker, url, appName, status);
    }
}
