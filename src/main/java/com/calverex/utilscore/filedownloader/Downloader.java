package com.calverex.utilscore.filedownloader;

/**
 * One file download: started, cancelled and watched through its listener.
 */
public interface Downloader {

    /**
     * Told about one download: progress in percent, the saved file's path when done, or an error
     * code (an HTTP status, or -1 when the request or the file failed) with its message.
     */
    interface OnDownloaderListener {
        void onDownloadError(int code, String msg);

        void onDownloadFinish(String path);

        void onDownloadProgress(int percent);
    }

    void setListener(OnDownloaderListener listener);

    void startDownload();

    void cancelDownload();

    boolean isExecuted();

    boolean isFinished();
}
