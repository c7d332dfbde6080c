package com.norvabex.sspsdk.download;

/**
 * Receives download events; every callback carries the download url, app name and apk name, plus
 * event-specific values.
 */
public interface EventReporter {
    void onProgress(String url, String appName, String apkName, float progress);

    void onTimeUpdate(String url, String appName, String apkName, long totalBytes, long downloadedBytes);

    void onSeek(String url, String appName, String apkName, long downloadedBytes, float progress, float speed);

    void onEvent(String url, String appName, String apkName);

    void onEventWithExtra(String url, String appName, String apkName, String filePath);
}
