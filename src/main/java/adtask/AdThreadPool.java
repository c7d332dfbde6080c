/*
 * Holds one shared executor for ad work. post hands a task to it and logs anything execute throws
 * instead of rethrowing it.
 */
package adtask;

import com.alimm.tanx.core.utils.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool implementation
 */
public abstract class AdThreadPool {

    public static final ThreadPoolExecutor executor;
    /**
     * Count of threads created, used for thread names.
     */
    public static long threadCount;

    static {
        // With zero core threads, a task is queued and one worker is started when none exists.
        // More workers, up to four, start only when the 100-slot queue is full. Past that, the
        // rejection handler runs, and idle workers end after 60 seconds.
        executor = new ThreadPoolExecutor(0, 4, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(100),
                new AdThreadFactory());
        executor.allowCoreThreadTimeOut(true);
        executor.setRejectedExecutionHandler(new AdRejectedExecutionHandler());
    }

    public static void post(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable e) {
            LogUtils.d("AdThreadPoolExecutor", "post exception", e);
        }
    }
}
