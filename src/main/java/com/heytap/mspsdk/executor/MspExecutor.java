/*
 * Gives the SDK one shared TaskExecutor backed by a thread pool. getInstance creates the single
 * MspExecutor lazily, its constructor builds the pool over the static WORK_QUEUE, and execute
 * hands each task to that pool.
 */
package com.heytap.mspsdk.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池 TaskExecutor
 *
 */
public class MspExecutor implements TaskExecutor {
    public static TaskExecutor mDefaultInstance;

    // 线程池核心线程数
    public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2;

    // 非核心线程闲置超时的时间单位
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    // 线程队列
    public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();

    public Executor mExecutor;

    /**
     * 获取默认单例
     *
     * @return 默认单例
     */
    public static synchronized TaskExecutor getInstance() {
        if (mDefaultInstance == null) {
            mDefaultInstance = new MspExecutor();
        }
        return mDefaultInstance;
    }

    public MspExecutor() {
        // With an unbounded queue the pool never grows past the core size, so extra tasks wait in
        // the queue; for example, 4 processors give at most 8 threads. Core threads do not time
        // out.
        mExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                Integer.MAX_VALUE,
                60L,
                KEEP_ALIVE_UNIT,
                WORK_QUEUE,
                createThreadFactory("MSP-ThreadPool", false)
        );
    }

    public final ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread result = new Thread(r, name);
                // All threads share one name and are non-daemon here.
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    @Override
    public void execute(Runnable task) {
        // A task is dropped silently if mExecutor is null.
        if (mExecutor != null) {
            mExecutor.execute(task);
        }
    }
}
