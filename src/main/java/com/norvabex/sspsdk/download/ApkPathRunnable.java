/*
 * Runnable that passes the task's saved file path to WebViewUtils.installApk; runDownload posts it
 * when a finished file already exists.
 */
package com.norvabex.sspsdk.download;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

class ApkPathRunnable implements Runnable {
    public final DownloadTask task;

    public ApkPathRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WebViewUtils.installApk(DownloadTask.getSaveFile(task).getAbsolutePath());
    }
}
