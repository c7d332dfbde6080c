/*
 * Main-thread callback that passes a byte total and downloaded count to the listener's
 * onTimeUpdate. DownloadTask posts it from runDownload and restore, and it does nothing once the
 * task's phase is 2 (paused).
 */
package com.norvabex.sspsdk.download;

class ByteProgressRunnable implements Runnable {
    public final DownloadTask task;
    public final long totalBytes;
    public final long downloadedBytes;

    public ByteProgressRunnable(DownloadTask task, long totalBytes, long downloadedBytes) {
        this.task = task;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public void run() {
        if (DownloadTask.phaseOf(task) != 2) {
            EventReporter listener = DownloadTask.getListener(task);
            listener.onTimeUpdate(task.url, DownloadTask.getDownloadInfo(task).getAppName(),
                    DownloadTask.getDownloadInfo(task).getApkName(), this.totalBytes, this.downloadedBytes);
        }
    }
}
