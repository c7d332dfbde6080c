package lanvitix;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 子线程管理-日志开关轮询
 */
public abstract class LogLoopThreadPools {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new LogLoopThreadFactory());
    public static long threadCounter = 0;
    public static Handler mainHandler;

    static {
        executor.allowCoreThreadTimeOut(true);
        executor.setRejectedExecutionHandler(new CacheRejectedHandler());
    }
}
