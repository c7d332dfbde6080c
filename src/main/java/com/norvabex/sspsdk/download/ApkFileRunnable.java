/*
 * Main-thread callback posted by DownloadTask.onApkDownloaded. It reports the finished file path
 * to the task's listener through onEventWithExtra, and does nothing while the task's phase is 2
 * (paused).
 */
package com.norvabex.sspsdk.download;

class ApkFileRunnable implements Runnable {
    public final DownloadTask task;
    public final String filePath;

    public ApkFileRunnable(DownloadTask task, String filePath) {
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (DownloadTask.phaseOf(task) != 2) {
            EventReporter listener = DownloadTask.getListener(task);
            listener.onEventWithExtra(task.url, DownloadTask.getDownloadInfo(task).getAppName(),
                    DownloadTask.getDownloadInfo(task).getApkName(), this.filePath);
        }
    }
}
