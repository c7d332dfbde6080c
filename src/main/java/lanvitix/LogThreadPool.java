/*
 * Executor for queue work: enqueueing, flushing and the long-running consumer all go through post,
 * which logs instead of throwing when a submission fails.
 */
package lanvitix;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import log.LogPoolThreadFactory;
import log.LogRejectedHandler;

/**
 * 异步线程管理
 *
 */
public abstract class LogThreadPool {
    /**
     * Two threads serve until 100 tasks are queued, then up to eight; the blocking consumer
     * occupies one of them while it runs.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new LogPoolThreadFactory());
    public static long threadCounter = 0;

    static {
        executor.allowCoreThreadTimeOut(true);
        // Submissions the full pool cannot take go to LogRejectedHandler.
        executor.setRejectedExecutionHandler(new LogRejectedHandler());
    }

    public static void post(Runnable runnable) {
        try {
            // If execute throws, the task is dropped and only a debug log remains.
            executor.execute(runnable);
        } catch (Throwable e) {
            Log.d("LogThreadPool", "ILog :post exception", e);
        }
    }
}
