// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.utils;

import android.os.CountDownTimer;

/** A countdown of whole seconds that can be paused and resumed. */
public class CountDownComponent {
    public interface OnFinishListener {
        void onFinish();
    }

    private final OnFinishListener listener;
    private long remainingMillis;
    private CountDownTimer timer;

    public CountDownComponent(long millis, OnFinishListener listener) {
        this.remainingMillis = millis;
        this.listener = listener;
    }

    public void startCountDown() {
        stopCountDown();
        timer = new CountDownTimer(remainingMillis, 1000) {
            @Override public void onTick(long left) { remainingMillis = left; }

            @Override public void onFinish() {
                remainingMillis = 0;
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void pauseCountDown() {
        stopCountDown();
    }

    public void resumeCountDown() {
        if (remainingMillis > 0 && timer == null) startCountDown();
    }

    public void stopCountDown() {
        if (timer != null) timer.cancel();
        timer = null;
    }
}
