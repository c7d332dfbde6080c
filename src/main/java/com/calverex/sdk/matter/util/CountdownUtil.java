/*
 * Runs at most one timeout at a time for the whole process. startCountdown creates a new latch and
 * schedules a java.util.Timer task; if that task fires before stopCountdown, it counts the latch
 * down and posts the registered listener's timeout() to the main thread through MainThreadPoster.
 * The latch is the done-flag that the timer thread and callers share, and isTimeout reads it.
 * Because startCountdown clears the listener while resetting the timer, setCountdownListener must
 * be called after startCountdown.
 */
package com.calverex.sdk.matter.util;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public enum CountdownUtil {
    INSTANCE;

    private static final long DEFAULT_TIMEOUT = 10000;
    private CountdownListener mCountdownListener;
    private CountDownLatch countDownLatch;
    private Timer mTimer;

    /**
     * Discards the cancelled timer so that getTimer builds a new one on the next schedule. It also
     * drops the listener, which stops a stale listener from firing later.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mCountdownListener != null) {
            mCountdownListener = null;
        }
    }

    private Timer getTimer() {
        if (mTimer == null)
            mTimer = new Timer();
        return mTimer;
    }

    private void startTimeoutTimer(TimerTask timerTask, long timeout) {
        // A timeout of zero or less falls back to 10000 ms.
        getTimer().schedule(timerTask, timeout <= 0 ? DEFAULT_TIMEOUT : timeout);
    }

    public interface CountdownListener {
        void timeout();
    }

    public boolean isTimeout() {
        // Becomes true once the latch is counted down, whether the task fired or stopCountdown
        // ran. It needs startCountdown to have run once, because that is where the latch is
        // created.
        return countDownLatch.getCount() < 1;
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.mCountdownListener = countdownListener;
    }

    public void startCountdown(long timeout) {
        // Marks the earlier countdown as finished before its latch is replaced.
        if (countDownLatch != null)
            countDownLatch.countDown();
        // 180 is given in seconds and converted to milliseconds; other values are used as milliseconds
        if (timeout == 180) {
            timeout = 180 * 1000;
        }
        countDownLatch = new CountDownLatch(1);
        // Cancels any pending task from an earlier start and clears the listener, so a listener
        // set before this call is lost.
        cancelTimer();
        startTimeoutTimer(new TimerTask() {
            @Override
            public void run() {
                L.i("CountdownUtil", " timeout");
                // The count is already zero when stopCountdown or a newer start finished this
                // countdown first, so nothing is reported.
                if (countDownLatch.getCount() < 1) {
                    L.i("thing_matter_pair ", "countDownLatch " + countDownLatch.getCount());
                    cancelTimer();
                    return;
                }
                countDownLatch.countDown();
                // The listener is copied before cancelTimer nulls the field.
                final CountdownListener listener = mCountdownListener;
                cancelTimer();
                if (listener != null) {
                    MainThreadPoster.INSTANCE.post(new Runnable() {
                        @Override
                        public void run() {
                            L.i("thing_matter_pair ", "CountdownUtil timeout ");
                            listener.timeout();
                            // The field is cleared only if no new listener was set while the post
                            // was pending.
                            if (mCountdownListener == listener) {
                                mCountdownListener = null;
                            }
                        }
                    });
                }
            }
        }, timeout);
    }


    public void stopCountdown() {
        // Acts only while the countdown is still running, so a second stop does nothing.
        if (!isTimeout()) {
            countDownLatch.countDown();
            cancelTimer();
            if (mCountdownListener != null) {
                mCountdownListener = null;
            }
        }
    }

}
