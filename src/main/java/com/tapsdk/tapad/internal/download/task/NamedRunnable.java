package com.tapsdk.tapad.internal.download.task;

/**
 * Defines the template method allowing for setting the current threads name to a specific
 * task name and then resetting it when execution has finished
 */

public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final void run() {//模板方法入口
        // The name is restored in finally, so the thread never keeps this task's name, even when
        // execute() throws.
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up still sees the interruption.
            Thread.currentThread().interrupt();
            onInterrupted(e);
        } finally {
            Thread.currentThread().setName(oldName);
            // Runs after the name is restored on every exit path. Other exceptions from execute()
            // propagate after it.
            onFinished();
        }
    }

    public abstract void execute() throws InterruptedException;

    public abstract void onFinished();

    public abstract void onInterrupted(InterruptedException e);
}
