/*
 * Runs doWork on the handler's thread right away and then every intervalMillis, rescheduling
 * itself after each run.
 */
package com.milavex.sdk;

import android.os.Handler;

/**
 * 定时重复执行任务，按固定间隔调用doWork
 */
public abstract class RepeatingTask implements Runnable {
    public final Handler handler;
    public volatile long intervalMillis;
    public volatile boolean running;

    public RepeatingTask(Handler handler){
        Preconditions.Checks.checkNotNull(handler);
        this.handler = handler;
    }

    public abstract void doWork();

    public void start(long intervalMillis){
        Preconditions.Checks.checkArgument(intervalMillis > 0, "intervalMillis must be greater than 0. Saw: " + intervalMillis);
        this.intervalMillis = intervalMillis;
        // Calling start while running only changes the interval, which is picked up at the next
        // reschedule; no second loop is posted.
        if(!running){
            running = true;
            handler.post(this);
        }
    }

    @Override
    public void run() {
        // Once running is false, the pending post exits without rescheduling.
        if (!running) {
            return;
        }

        doWork();
        handler.postDelayed(this, intervalMillis);
    }


}
