package com.milavex.sdk;

import android.os.Handler;
import android.os.Looper;

/** Runs SDK callbacks on the main thread, now, after a delay, or after a hop through the IO pool. */
public final class AsyncHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final TaskHelper taskHelper = new TaskHelper();

    public interface TaskCallback {
        void callback(Exception e);
    }

    /** A task run on the pool by TaskHelper; its callback gets the error (or null) on the main thread. */
    public abstract static class EventData implements TaskCallback {
        public Exception mError;
        public volatile boolean cancelled;

        public abstract void execute() throws Exception;

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean needDoneAtOnce() {
            return false;
        }
    }

    public static void runOnMainThread(final TaskCallback callback) {
        runOnMainThreadDelayed(callback, 0L);
    }

    public static void runOnMainThreadDelayed(final TaskCallback callback, long delayMs) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.callback(null);
            }
        }, delayMs);
    }

    /** Hands the work to the IO pool (TaskHelper); the callback then runs on the main thread. */
    public static void runAsync(final TaskCallback callback) {
        submit(new EventData() {
            @Override
            public void execute() {
            }

            @Override
            public void callback(Exception e) {
                callback.callback(e);
            }
        });
    }

    public static void submit(EventData data) {
        taskHelper.onEventData(data);
    }
}
