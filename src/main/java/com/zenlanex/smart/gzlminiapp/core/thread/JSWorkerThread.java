package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.HandlerThread;

/** The single thread a mini-app's JS runtime and its native calls run on. */
public class JSWorkerThread {
    private final HandlerThread thread;
    private final Handler handler;

    public JSWorkerThread(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run(); else handler.post(task);
    }

    public void quit() {
        thread.quitSafely();
    }
}
