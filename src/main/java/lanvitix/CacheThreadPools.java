/*
 * Holds the executor that runs log uploads, the counter its thread factory uses for names, and a
 * main-thread Handler that LogManager creates on first use to post delayed uploads.
 */
package lanvitix;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 子线程管理-日志处理
 *
 */
public abstract class CacheThreadPools {
    /**
     * Runs up to two threads until the 100-slot queue is full, then grows to eight; submissions
     * beyond that go to CacheRejectedHandler.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new CacheThreadFactory());
    public static long threadCounter = 0;
    public static Handler mainHandler;

    static {
        // Lets even the two core threads exit after 60 idle seconds, so the pool holds no threads
        // while nothing is uploading.
        executor.allowCoreThreadTimeOut(true);
        executor.setRejectedExecutionHandler(new CacheRejectedHandler());
    }

}
