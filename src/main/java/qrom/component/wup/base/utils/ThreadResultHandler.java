package qrom.component.wup.base.utils;

import java.util.concurrent.CountDownLatch;

import qrom.component.wup.base.IWorkRunner;

/** Computes a result on the runner's thread and hands it to the calling thread. */
public abstract class ThreadResultHandler<T> {
    protected T mResult;
    private final IWorkRunner runner;

    public ThreadResultHandler(IWorkRunner runner) {
        this.runner = runner;
    }

    public abstract void fillResult();

    public T getResult() {
        if (runner.getThread() == Thread.currentThread()) {
            fillResult();
            return mResult;
        }
        CountDownLatch done = new CountDownLatch(1);
        runner.postWork(() -> {
            try {
                fillResult();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mResult;
    }
}
