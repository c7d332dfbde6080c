/*
 * Builds a RequestExecutor from an HTTP stack, a thread pool size and a disk cache size; the
 * shorter constructor supplies an ExecutorRequestCallback so callers need not pass a callback.
 */
package com.milavex.sdk;

import java.util.HashMap;

public class DefaultRequest extends RequestExecutor {

    public DefaultRequest(HttpStack stack, int threadPoolSize, int diskBasedCacheSize, RequestCallback callback) {
        super(stack, threadPoolSize, diskBasedCacheSize, callback);
        new HashMap<>(10);
    }

    public DefaultRequest(HttpStack stack, int threadPoolSize, int diskBasedCacheSize) {
        // Callbacks are delivered on the shared executor from ThreadManager.
        this(stack, threadPoolSize, diskBasedCacheSize, new ExecutorRequestCallback(ThreadManager.getPoolExecutor()));
    }
}
