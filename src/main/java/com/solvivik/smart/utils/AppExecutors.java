/*
 * Groups four executors: a single-thread one for disk work, a three-thread pool for network, one
 * that posts to the Android main thread, and a 40-thread scheduled pool. One instance is created
 * lazily by getInstance and shared.
 */
package com.solvivik.smart.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.jetbrains.annotations.NotNull;

/**
 * 线程池管理
 * */
public class AppExecutors {

    /**
     * A single thread, so disk tasks run one at a time in the order they are submitted.
     */
    public final Executor diskIO;
    public final Executor networkIO;
    public final Executor mainThread;
    public final ScheduledExecutorService scheduled;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread, ScheduledExecutorService scheduled) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
        this.scheduled = scheduled;
    }

    public static AppExecutors instance;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor(), Executors.newScheduledThreadPool(40));
    }

    public static AppExecutors getInstance() {
        if(instance == null){
            instance = new AppExecutors();
        }
        return instance;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduled;
    }

    public Executor getDiskIO() {
        return diskIO;
    }
    /**
     * Returns the same scheduled executor as getScheduledExecutor.
     */
    public ScheduledExecutorService getScheduler() {
        return scheduled;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public static class MainThreadExecutor implements Executor {

        /**
         * Binds to the main looper, so posted tasks run on the UI thread whichever thread calls
         * execute.
         */
        private MainThreadExecutor() {
            handler = new Handler(Looper.getMainLooper());
        }

        public Handler handler;

        @Override
        public void execute(@NotNull Runnable command) {
            // Queues the task instead of running it inline, so even on the main thread it runs
            // later, after the current message.
            handler.post(command);
        }
    }
}
