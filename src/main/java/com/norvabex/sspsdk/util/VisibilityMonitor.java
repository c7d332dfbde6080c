/*
 * Polls a view's on-screen visibility on a handler tied to ThreadSchedulers.emptyViewLooper() and
 * reports changes to a listener on the main thread. start posts the first check after
 * intervalMillis; each check computes visibility, notifies on the first run and on every change
 * afterwards, then re-posts itself while running is set. stop removes pending checks, reports
 * invisible once and clears running, and checkVisibility itself calls stop if the view or listener
 * is missing. The fields visible and firstCheck carry state between checks.
 */
package com.norvabex.sspsdk.util;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.MainThread;

import com.norvabex.sspsdk.thread.ThreadSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视图可见性监听
 */
public class VisibilityMonitor {
    private static final long DEFAULT_INTERVAL_MILLIS = 300;
    public final Handler handler = new Handler(ThreadSchedulers.emptyViewLooper());
    /**
     * Set by start and cleared by stop; compareAndSet in start keeps a second start from posting a
     * second polling loop.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Cleared after the first check and never set again, so a restart after stop notifies only on
     * a change from the reset visible=false.
     */
    public boolean firstCheck = true;
    public final float visibleRatio;
    public long intervalMillis;

    public final View view;
    public VisibilityListener listener;
    public boolean visible = false;

    /**
     * @param view 要监听可见性的视图
     * @param visibleRatio 用于判断可见的阈值
     * @param intervalMillis 检测间隔（毫秒）
     */
    public VisibilityMonitor(View view, float visibleRatio, long intervalMillis) {
        this.view = view;
        this.visibleRatio = visibleRatio;
        this.intervalMillis = intervalMillis;
    }

    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkVisibility();
        }
    };

    private void checkVisibility() {
        if (view == null || listener == null) {
            stop();
            return;
        }

        boolean isVisible = false;
        // 初始判断状态
        if (view.getVisibility() == View.VISIBLE && view.getParent() != null && view.getAlpha() > 0.9f) {

            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                // E.g. a 100x200 view has total area 20000; at ratio 0.5 it counts as visible once
                // its visible rect covers at least 10000, so a 100x120 visible rect (12000)
                // passes.
                double visibleArea = rect.width() * rect.height();
                double totalArea = view.getWidth() * view.getHeight();

                double minRatio;
                // Ratios above 1 are capped at 1; zero or negative ratios use 0.5.
                if (visibleRatio > 0) {
                    minRatio = Math.min(1.0f, visibleRatio) ;
                } else {
                    minRatio = Math.min(1.0, 0.5); // 默认 0.5
                }
                isVisible = visibleArea >= totalArea * minRatio;
            }
        }
        if (firstCheck) {
            visible = isVisible;
            firstCheck = false;

            // 首次检测总是通知
            notifyVisibility(isVisible);
        } else {
            // After the first check, callbacks fire only when the state flips, so steady states
            // cause no repeated calls.
            if (visible != isVisible) {
                visible = isVisible;
                notifyVisibility(isVisible);
            }
        }

        // 继续循环检测
        if (running.get()) {
            handler.postDelayed(checkTask, intervalMillis);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        visible = false;
        // Reports invisible on every stop, even if the last report was already invisible.
        notifyVisibility(false);
        running.set(false);
    }

    public void start(VisibilityListener listener) {
        if (running.compareAndSet(false, true)) {
            this.listener = listener;
            // A negative interval becomes 300 ms; zero is kept and polls with no delay.
            if (intervalMillis < 0) {
                intervalMillis = DEFAULT_INTERVAL_MILLIS;
            }
            // start
            handler.postDelayed(checkTask, intervalMillis);
        }
    }

    public final void notifyVisibility(boolean visible) {
        // The listener is read before posting to the main thread, so the callback goes to the
        // listener set when the change happened, and nothing runs if it was null.
        final VisibilityListener listener = this.listener;
        ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (visible) {
                    listener.onVisible();
                } else {
                    listener.onInvisible();
                }
            }
        });
    }

    /**
     * 可见性变化回调接口
     */
    public interface VisibilityListener {
        // 可见
        @MainThread
        void onVisible();

        // 不可见
        @MainThread
        void onInvisible();
    }
}
