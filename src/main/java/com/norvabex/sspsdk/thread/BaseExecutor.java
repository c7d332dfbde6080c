/*
 * Builds one ThreadPoolExecutor per instance from defaults that subclasses may overwrite in
 * configure. configure runs inside the constructor, before the pool is created. The defaults are 2
 * to 4 core threads by CPU count, a maximum of twice the CPUs plus one, a 30 s idle timeout that
 * also applies to core threads, a 2048-task queue, and silent discarding of rejected tasks.
 */
package com.norvabex.sspsdk.thread;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseExecutor {

    public ThreadPoolExecutor executor;
    public static int cpuCount = Runtime.getRuntime().availableProcessors();

    public BlockingQueue<Runnable> workQueue;
    public RejectedExecutionHandler rejectedHandler;
    public ThreadFactory threadFactory;

    public int corePoolSize;
    public int maximumPoolSize;
    public long keepAliveTime;
    public TimeUnit keepAliveUnit;
    public boolean allowCoreTimeout;

    public BaseExecutor() {
        // With 8 CPUs, min(7, 4) gives 4 core threads and the maximum is 17. With 1 CPU, max(2, 0)
        // still gives 2 core threads and a maximum of 3.
        this.corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
        this.maximumPoolSize = cpuCount * 2 + 1;
        this.keepAliveTime = 30;
        this.keepAliveUnit = TimeUnit.SECONDS;
        this.workQueue = new LinkedBlockingQueue<> ((int)Math.pow(2, 11)); // capacity: 2048
        this.rejectedHandler = new ThreadPoolExecutor.DiscardPolicy();
        this.threadFactory = new NamedThreadFactory ("base Scheduler");
        this.allowCoreTimeout = true;

        // The pool is built once from these fields just below, so later changes to them do not
        // reach it.
        configure();

        executor = new ThreadPoolExecutor(
                corePoolSize, maximumPoolSize,
                keepAliveTime, keepAliveUnit,
                workQueue,
                threadFactory,
                rejectedHandler);

        executor.allowCoreThreadTimeOut(allowCoreTimeout);
    }

    public static ThreadPoolExecutor executorOf(BaseExecutor base) {
        return base.executor;
    }

    public abstract void configure();

    public int poolSize() {
        return executor.getPoolSize();
    }

    public void execute (@NonNull Runnable runnable) {
        try {
            Runnable execRunnable= runnable;
            if (Logger.isDebugLevel()) {
                execRunnable = new MonitoredRunnable(this, runnable);
            }
            // Exceptions from submission are swallowed, so callers never see a failure.
            executor.execute(execRunnable);
        } catch (Exception e) {
        }
    }
}
