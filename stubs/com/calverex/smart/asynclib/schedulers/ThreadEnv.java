// Stand-in for the smart-home SDK's thread helpers (com.calverex.smart.asynclib.schedulers):
// ui() runs on the main looper, io() on a background pool.
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadEnv {
    public interface Scheduler {
        void execute(Runnable runnable);

        void executeDelay(Runnable runnable, long delayMillis);
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    private static final Scheduler UI = new Scheduler() {
        public void execute(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else main.post(r);
        }

        public void executeDelay(Runnable r, long delay) {
            main.postDelayed(r, delay);
        }
    };

    private static final Scheduler IO = new Scheduler() {
        public void execute(Runnable r) {
            pool.execute(r);
        }

        public void executeDelay(Runnable r, long delay) {
            main.postDelayed(() -> pool.execute(r), delay);
        }
    };

    public static Scheduler ui() {
        return UI;
    }

    public static Scheduler io() {
        return IO;
    }
}
