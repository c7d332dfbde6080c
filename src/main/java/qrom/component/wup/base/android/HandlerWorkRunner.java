package qrom.component.wup.base.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import qrom.component.wup.base.IWorkRunner;

/** Runs work on a looper thread. */
public class HandlerWorkRunner implements IWorkRunner {
    private final Handler handler;

    public HandlerWorkRunner(Looper looper) {
        this.handler = new Handler(looper);
    }

    public HandlerWorkRunner(HandlerThread thread) {
        this(thread.getLooper());
    }

    @Override
    public void postWork(Runnable work) {
        handler.post(work);
    }

    @Override
    public Thread getThread() {
        return handler.getLooper().getThread();
    }
}
