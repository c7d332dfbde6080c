/*
 * Process-wide store of tick upload settings, created lazily by getInstance and filled by
 * configure. Getters supply a built-in endpoint for an empty URL and a replacement for a zero tick
 * count.
 */
package com.milavex.sdk;

import android.text.TextUtils;

public class SdkConfig2 {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile SdkConfig2 instance;
    public boolean tickEnabled;
    public String tickUrl;
    public int uploadInterval;
    public int maxTickCount = 50;
    public int retryCount = 3;
    public int requestTimeout = 5000;

    public static SdkConfig2 getInstance() {
        if (instance == null) {
            synchronized (SdkConfig2.class) {
                if (instance == null) {
                    instance = new SdkConfig2();
                }
            }
        }
        return instance;
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    /**
     * The stored flag comes from the enableTick argument; requestTimeout is left at its default of
     * 5000.
     */
    public void configure(boolean isDebug, boolean tickEnabled, boolean enableTick, int uploadInterval, String tickUrl, int retryCount, int maxTickCount) {
        this.tickEnabled = enableTick;
        this.uploadInterval = uploadInterval;
        this.maxTickCount = maxTickCount;
        this.retryCount = retryCount;
        this.tickUrl = tickUrl;

    }

    /**
     * A null or empty tickUrl yields a fixed built-in HTTPS endpoint instead.
     */
    public String getTickUrl() {
        if (TextUtils.isEmpty(tickUrl)) {
            return new StringBuilder()
                    .append("https")
                    .append("://")
                    .append("203.0.113.10:10078/api/v1/sdk/ticks")
                    .toString();
        }
        return tickUrl;
    }

    public int getMaxTickCount() {
        // Zero is replaced by 5 and written back, so later calls also return 5; configure with 0
        // therefore gives 5, while negative values pass through unchanged.
        if (maxTickCount == 0) {
            maxTickCount = 5;
        }
        return maxTickCount;
    }

    public boolean isTickEnabled() {
        return tickEnabled;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
