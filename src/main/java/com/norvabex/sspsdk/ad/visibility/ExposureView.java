/*
 * A zero-sized helper view that polls whether an ExposureInfo's target view is exposed and reports
 * to an ExposureListener. Polling runs on a handler bound to ThreadSchedulers.emptyViewLooper().
 * Message 1 runs VisibilityUtils.isExposed, and while the target is not exposed the same message
 * is sent again after exposureDuration. Attach, the end of a temporary detach and gaining window
 * focus start the loop. Detach, temporary detach and losing focus stop it by clearing the handler
 * queue. The first positive check disables polling and posts onExposure to the main thread.
 */
package com.norvabex.sspsdk.ad.visibility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.thread.ThreadSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 曝光回调监听.
 */
public class ExposureView extends View implements CallbackHandler.MessageCallback {

    public final ExposureInfo exposureInfo;
    public final Handler handler;
    /**
     * Starts as true so the first attach reports onAttached. getAndSet lets only one of the
     * overlapping attach or detach callbacks report each transition.
     */
    public final AtomicBoolean detached = new AtomicBoolean(true);                    // 是否已从窗口分离.
    public boolean exposureEnabled;                                                 // 是否有曝光检查.
    public ExposureListener listener;
    /**
     * Read and written under this object's lock in startCheck, stopCheck and the rescheduling
     * block of onMessage, so that only one chain of poll messages exists.
     */
    public boolean checkScheduled;                                    // 是否在检查中.

    public ExposureView(Context context, ExposureInfo exposureInfo) {
        super(context);
        handler = new CallbackHandler(ThreadSchedulers.emptyViewLooper(), this);
        setId(R.id.qy_empty_view_id);
        this.exposureInfo = exposureInfo;

        // A 0 by 0 layout keeps the helper from taking space in its parent.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    // 开始曝光检查.
    public final synchronized void startCheck() {
        // Does nothing while exposure is disabled; the flag stops a second message chain from
        // starting when attach and focus events both arrive.
        if (exposureEnabled && !checkScheduled) {
            checkScheduled = true;
            handler.sendEmptyMessage(1);
        }
    }

    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否进行曝光检查.
     */
    public void setExposureEnabled(boolean exposureEnabled) {
        // Enabling starts polling at once, without waiting for attach.
        this.exposureEnabled = exposureEnabled;

        if (!exposureEnabled && checkScheduled) {
            stopCheck();
        } else if (exposureEnabled && !checkScheduled) {
            startCheck();
        }
    }

    public synchronized void stopCheck() {
        if (checkScheduled) {
            checkScheduled = false;
            // Clearing every queued message also drops any delayed poll that is already pending.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMessage(Message message) {
        // A poll can still be delivered after exposure was disabled; this ignores it.
        if (message.what != 1 || !exposureEnabled) {
            return;
        }
        boolean exposure = VisibilityUtils.isExposed(exposureInfo);
        if (exposure) {
            // The flag is cleared before stopping so that later attach or focus events cannot
            // restart polling, because startCheck requires it.
            this.exposureEnabled = false;
            stopCheck();
            ThreadSchedulers.mainThreadExecutor().execute(new ExposureCallbackRunnable(this));
            return;
        }

        // 持续等待
        synchronized (this) {
            // Re-posts only if stopCheck has not run in the meantime and no poll is queued, so one
            // chain of messages is kept.
            if (checkScheduled && !handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, exposureInfo.exposureDuration);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCheck();

        // The cheap get() skips the common case; getAndSet(false) then claims the transition
        // atomically so onAttached fires once.
        if (detached.get() && detached.getAndSet(false) && listener != null) {
            listener.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCheck();

        if (!detached.get() && !detached.getAndSet(true) && listener != null) {
            listener.onDetached();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startCheck();

        if (detached.get() && detached.getAndSet(false) && listener != null) {
            listener.onAttached();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopCheck();

        if (!detached.get() && !detached.getAndSet(true) && listener != null) {
            listener.onDetached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }

        // Losing window focus pauses polling and regaining it resumes it, as long as exposure is
        // still enabled.
        if (hasWindowFocus) {
            startCheck();
        } else {
            stopCheck();
        }
    }

    public interface ExposureListener {
        /**
         * 已经被曝光时的回调.
         *
         * @param exposureInfo 曝光所需参数.
         */
        void onExposure(ExposureInfo exposureInfo);

        /**
         * 视图从窗口中移除时回调.
         */
        void onDetached();

        /**
         * 当视图被插入到窗口中回调.
         */
        void onAttached();

        /**
         * 窗口焦点变化时回调.
         *
         * @param isForeground 是否聚焦.
         */
        void onWindowFocusChanged(boolean isForeground);
    }

    public static ExposureListener getListener(ExposureView exposureView) {
        return exposureView.listener;
    }

    public static ExposureInfo getExposureInfo(ExposureView exposureView) {
        return exposureView.exposureInfo;
    }
}
