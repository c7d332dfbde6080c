package com.norvabex.sspsdk.action;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.MainThread;

/**
 * Please note that the built-in {@link android.os.CountDownTimer}
 * class doesn't pause the timer.
 */
public abstract class CountDownTimer {

    /**
     *  计时暂停状态
     */
    public boolean paused = false;

    /**
     * 倒计时剩余时间
     */
    public long millisLeft;

    /**
     * 倒计时间隔
     */
    public final long tickInterval;

    /***
     * 倒计时结束时间点
     */
    public long targetTime;

    /**
     * Set by cancel so that a later resume does not restart the countdown or call onFinish.
     */
    private boolean cancelled = false;

    /**
     * The handler is bound to the main looper, so onTick and onFinish from ticks run on the main
     * thread whichever thread called start. Message 1 is the only message used, and pause removes
     * it.
     */
    @SuppressLint("HandlerLeak")
    public final Handler tickHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this){

                if (isPaused()) return;

                // Remaining time is recomputed from targetTime on every tick instead of being
                // decremented, so late messages do not add up to drift.
                final long millisLeft = getTargetTime() - SystemClock.elapsedRealtime();

                if (millisLeft <= 0)
                    onFinish();
                else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay = 0;

                    // On the last tick, with 400 left and an onTick of 100, the wait is 300. If
                    // onTick took longer than the remainder, the next message fires with no delay.
                    if (millisLeft < getTickInterval()) {
                        // last tick: only wait for the remaining time
                        long remaining = millisLeft - tickDuration;
                        if (remaining >= 0) delay = remaining;
                    } else {
                        delay = getTickInterval() - tickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += getTickInterval();
                    }

                    sendMessageDelayed(obtainMessage(1), delay);


                }
            }
        }
    };

    @MainThread
    public CountDownTimer(final long millis){
        millisLeft = millis;
        // The tick interval is fixed at 1000 ms. millis is the total countdown length.
        tickInterval = 1000;
    }


    private boolean isPaused() {
        return paused;
    }

    private long getTargetTime() {
        return targetTime;
    }

    private long getTickInterval() {
        return tickInterval;
    }

    /**
     *  停止计时器
     */
    public final synchronized void pause(){
        paused = true;
        tickHandler.removeMessages(1);
        // The remaining time is saved so that resume can rebuild targetTime. It is zero or
        // negative if the deadline already passed, and then resume calls onFinish at once.
        millisLeft = (targetTime - SystemClock.elapsedRealtime());
    }

    /**
     * Stops the countdown for good: no more ticks and no onFinish.
     */
    public final synchronized void cancel() {
        paused = true;
        cancelled = true;
        millisLeft = 0;
        tickHandler.removeMessages(1);
    }

    /**
     *  重启计时器
     */
    public final synchronized void resume(){
        // Calling resume without a prior pause, or after cancel, does nothing.
        if (!paused || cancelled) return;
        paused = false;
        if (millisLeft <= 0) onFinish();
        else {
            targetTime = SystemClock.elapsedRealtime() + millisLeft;
            tickHandler.sendMessage(tickHandler.obtainMessage(1));
        }
    }

    /**
     * 启动计时器
     */
    public final synchronized CountDownTimer start(){
        paused = false;
        cancelled = false;
        // A non-positive duration calls onFinish synchronously on the caller's thread.
        if (millisLeft <= 0) onFinish();
        else {
            targetTime = SystemClock.elapsedRealtime() + millisLeft;
            tickHandler.sendMessage(tickHandler.obtainMessage(1));
        }

        return this;
    }

    abstract public void onTick(long currentTimeInMillis);

    abstract public void onFinish();
}
