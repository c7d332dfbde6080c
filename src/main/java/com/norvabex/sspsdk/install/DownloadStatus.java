/*
 * Plain value object handed to DownloadTracker listeners, where status is an int code: 2 carries
 * progress from onProgress, 5 comes at 100 on completion, and 7 at 100 once the app is installed.
 * setMessage returns this, so it can be chained after a constructor.
 */
package com.norvabex.sspsdk.install;

/**
 * Download status and progress handed to listeners.
 */
public class DownloadStatus {
    public int status;
    public float progress;
    public String message;

    public DownloadStatus(int status, float progress) {
        this.status = status;
        this.progress = progress;
    }

    public DownloadStatus(int status, float progress, String message) {
        this.status = status;
        this.progress = progress;
        this.message = message;
    }

    public DownloadStatus setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getStatus() {
        return this.status;
    }
}
