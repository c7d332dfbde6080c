/*
 * Main-thread callback posted by DownloadTask.fail to notify the listener through onEvent. It is
 * skipped when the phase is 2, which fail keeps for paused tasks.
 */
package com.norvabex.sspsdk.download;

class StatusCallbackRunnable implements Runnable {
    public final DownloadTask task;

    public StatusCallbackRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (DownloadTask.phaseOf(task) != 2) {
            EventReporter listener = DownloadTask.getListener(task);
            listener.onEvent(task.url, DownloadTask.getDownloadInfo(task).getAppName(),
                    DownloadTask.getDownloadInfo(task).getApkName());
        }
    }
}
