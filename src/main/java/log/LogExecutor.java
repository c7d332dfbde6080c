/*
 * Holds the shared thread pool for log work: two core threads, up to eight threads, and a 100-task
 * queue, with overflow passed to LogRejectedHandler.
 */
package log;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LogExecutor {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new LogPoolThreadFactory());

    public static long timestamp = 0;
    public static Handler mainHandler = null;

    static {
        // Idle core threads also end after 60 seconds.
        executor.allowCoreThreadTimeOut(true);
        executor.setRejectedExecutionHandler(new LogRejectedHandler());
    }
}
