package com.tencent.klevin.download.task;

import java.util.Map;

/** One APK download: its identity, extras (appName, appIconUrl) and progress counters. */
public class DownloadTask {
    public int taskId;
    public String uniqueId;
    public String url;
    public Map<String, String> extras;
    public long totalBytes;
    public long downloadedBytes;
    /** Bytes per second. */
    public long speed;
    /** 0-100. */
    public int progress;
}
