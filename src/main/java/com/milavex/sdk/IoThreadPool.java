/*
 * Thread pool for I/O tasks, sized from the processor count, with a bounded queue whose overflow
 * runs on the submitting thread.
 */
package com.milavex.sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class IoThreadPool extends ThreadPoolExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 processors give min(7, 6) = 6, so 12 core threads and min(24, 20) = 20 maximum; 1
     * processor gives max(2, 0) = 2, so 4 and 8.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 6)) * 2;
    public static final int MAX_POOL_SIZE = Math.min(CORE_POOL_SIZE * 2, 20);

    public IoThreadPool() {
        // Once 100 tasks are queued and the maximum number of threads are busy, CallerRunsPolicy
        // runs new tasks on the caller. Threads beyond the core count end after 30 idle seconds.
        super(CORE_POOL_SIZE,MAX_POOL_SIZE,30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(100), new NamedThreadFactory("IO"),new CallerRunsPolicy());
    }
}
