/*
 * Callbacks marking when a DownloadRequest begins and when it ends.
 */
package com.norvabex.sspsdk.download;

public interface StateListener {
    void onBegin(DownloadRequest request);

    void onEnd(DownloadRequest request);
}
