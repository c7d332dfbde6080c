/*
 * Reports a download's start, percent progress, saved path or error.
 */
package com.solvivik.smart.listener;

public interface DownloadFileListener {

    void onStart();

    void onProgress(int percent);

    void onFinish(String filePath);

    void onError(String error);
}
