/*
 * Tracks the retry count and a growing timeout for one request. Each onFailure call raises the
 * count, grows the timeout, and rethrows the error once no attempts remain.
 */
package com.milavex.sdk;

public class DefaultRetryPolicy implements RetryPolicy {
    public final int initialTimeoutMs;
    public final float backoffMultiplier;
    /** 默认超时时间 */
    public static final int DEFAULT_TIMEOUT_MS = 5000;
    /** 默认最大重试次数 */
    public static final int DEFAULT_MAX_RETRIES = 2;
    /** 当前重试次数 */
    public int currentRetryCount;
    /** 最大重试次数 */
    public final int maxNumRetries;
    /** 当前超时时间 */
    public int currentTimeoutMs;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES,  0);
    }

    @Override
    public void onFailure(RequestError error) throws RequestError {
        currentRetryCount ++;
        // The timeout grows by the multiplier times its current value: 5000 ms with 1.0 becomes
        // 10000, then 20000, while the default multiplier 0 keeps it at 5000.
        currentTimeoutMs +=  (int) (currentTimeoutMs * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    public boolean hasAttemptRemaining() {
        // Because the test is <=, a maxNumRetries of 2 survives failures one and two, and the
        // third failure raises the count to 3 and throws.
        return currentRetryCount <= maxNumRetries;
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * Lets the current timeout start from a value other than the initial one, while
     * initialTimeoutMs stays what getCode reports.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int currentTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.currentTimeoutMs = currentTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCode() {
        // Returns the initial timeout, not a status code.
        return initialTimeoutMs;
    }

    @Override
    public int getRetryCount() {
        return currentRetryCount;
    }

    @Override
    public int getTimeout() {
        return currentTimeoutMs;
    }
}
