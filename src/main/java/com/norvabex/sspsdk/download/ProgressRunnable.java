/*
 * Main-thread callback posted by DownloadTask.pause with the percentage at pause time. It runs
 * regardless of phase, since the phase is already 2 then.
 */
package com.norvabex.sspsdk.download;

class ProgressRunnable implements Runnable {
    public final DownloadTask task;
    public final float progress;

    public ProgressRunnable(DownloadTask task, float progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        EventReporter listener = DownloadTask.getListener(task);
        listener.onProgress(task.url, DownloadTask.getDownloadInfo(task).getAppName(),
                DownloadTask.getDownloadInfo(task).getApkName(), this.progress);
    }
}
