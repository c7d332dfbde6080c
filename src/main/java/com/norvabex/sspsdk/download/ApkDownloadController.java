/*
 * Thin wrapper that lets the library drive one download through a DownloadTask: it creates the
 * task, restores it with the given config and reporter, and then forwards each status query and
 * control call to it.
 */
package com.norvabex.sspsdk.download;

import android.content.Context;

import androidx.annotation.RestrictTo;

/**
 * 下载任务控制器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ApkDownloadController {

    private DownloadTask downloader = null;

    public ApkDownloadController(Context context, ApkDownloadConfig config, EventReporter reporter) {
        downloader = new DownloadTask(context);
        // Restore runs here, once, before any forwarding call can reach the task.
        downloader.restore(config, reporter);

    }

    public int getStatus() {
        return downloader.getStatus();
    }

    public int getProgress() {
        return downloader.getProgress();
    }

    public int getDownloadType() {
        return downloader.getPhase();
    }
    
    public boolean isRunning() {
        return downloader.isResumable();
    }

    // 开始下载
    public void start() {
        downloader.start();
    }

    // 暂停
    public void pause() {
        downloader.pause();
    }

    public void cancel() {
        downloader.cancel();
    }
}
