package com.norvabex.sspsdk.install;

import com.norvabex.sspsdk.download.EventReporter;

/**
 * Forwards download progress and state changes to the tracker.
 */
class TrackingDownloadCallback implements EventReporter {
    /**
     * str is the download key and str2 the app name handed on to notifyStatus.
     */
    public final DownloadTracker tracker;

    public TrackingDownloadCallback(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onProgress(String str, String str2, String str3, float f) {
        // Progress updates are sent as status 2. onSeek reports status 1 with the given value.
        DownloadStatus status = new DownloadStatus(2, f);
        DownloadTracker.dispatchProgress(tracker, str, str2, status);
    }

    @Override
    public void onTimeUpdate(String str, String str2, String str3, long j, long j2) {
    }

    @Override
    public void onSeek(String str, String str2, String str3, long j, float f, float f2) {
        DownloadStatus status = new DownloadStatus(1, f);
        DownloadTracker.dispatchProgress(tracker, str, str2, status);
    }

    @Override
    public void onEventWithExtra(String str, String str2, String str3, String str4) {
        // On completion, status 5 is sent at 100 with str3 as the message, then a
        // WebViewReminderTask is queued.
        DownloadStatus status = new DownloadStatus(5, 100f, str3);
        DownloadTracker.dispatchProgress(tracker, str, str2, status);
        WebViewReminderTask task = new WebViewReminderTask(str2, str3);
        ReminderScheduler.getInstance().addTask(task);
    }

    @Override
    public void onEvent(String str, String str2, String str3) {
        // onEvent reports status 6 at 0. onTimeUpdate is ignored.
        DownloadStatus status = new DownloadStatus(6, 0f);
        DownloadTracker.dispatchProgress(tracker, str, str2, status);
    }
}
