// Stand-in for the smart-home cloud SDK (com.calverex): the SDK's worker pool
package com.calverex.smart.android.common.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(64), new ThreadPoolExecutor.CallerRunsPolicy());

    public static ThingExecutor getInstance() { return INSTANCE; }

    /** Runs the task on the pool; when the pool is full the caller runs it. */
    public void excutorCallerRunsPolicy(Runnable task) { pool.execute(task); }

    public void executeSingleThread(Runnable task) { pool.execute(task); }

    public java.util.concurrent.ExecutorService getThingExecutorService() { return pool; }
}
