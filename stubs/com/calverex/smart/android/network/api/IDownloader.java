// Stand-in for the smart-home cloud SDK (com.calverex): file downloads
package com.calverex.smart.android.network.api;

public interface IDownloader {
    interface OnDownloaderListener {
        void onDownloadFinish(String path);

        void onDownloadError(int errorCode, String error);

        void onDownloadProgress(int progress);
    }

    void setListener(OnDownloaderListener listener);

    void download(String url, String directory, long size);
}
