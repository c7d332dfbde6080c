/*
 * Bridges RecyclerView child attach events to an ImpressionHandler. When a child is attached, it
 * posts a message after delayMillis whose what is the child's adapter position and whose obj is
 * the view. When a child is detached, pending messages for that position are removed. Keying
 * messages by position keeps at most one queued check per position, and detaching before the delay
 * ends cancels the impression.
 */
package com.tapsdk.tapad.internal.exposure;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView child item 与窗口依附/分离状态变更监听器。
 *
 * <p>负责在 item 依附到窗口时安排曝光计算，在其从窗口分离时取消相应待办任务。</p>
 */
public class ImpressionAttachListener<T> implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * 延迟之后触发
     */
    public final long delayMillis;
    /**
     * 曝光处理句柄
     */
    public final ImpressionHandler<T> handler;
    public final RecyclerView recyclerView;

    /**
     * Leaves every field null or zero, which is why each callback and helper below checks
     * recyclerView or handler for null before using it.
     */
    private ImpressionAttachListener() {
        recyclerView = null;
        handler = null;
        delayMillis = 0;
    }

    public ImpressionAttachListener(@NonNull RecyclerView recyclerView, @NonNull ImpressionHandler<T> handler, long delayMillis) {
        this.recyclerView = recyclerView;
        this.handler = handler;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (recyclerView != null) {
            int position = recyclerView.getChildAdapterPosition(view);

            scheduleImpression(position, view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (recyclerView != null) {
            int position = recyclerView.getChildAdapterPosition(view);

            if (position == RecyclerView.NO_POSITION) {
                // for remove event, adapter position is unavailable, use layout position instead
                position = recyclerView.getChildLayoutPosition(view);
            }

            cancelPending(position);
        }
    }

    /**
     * 取消启动的同位置 handler 任务
     */
    public final void cancelPending(int position) {
        if (handler != null) {
            handler.removeMessages(position);
        }
    }

    /**
     * 计划曝光
     */
    public final void scheduleImpression(int position, View view) {
        if (handler == null) {
            return;
        }

        // Drops any earlier check for this position first, so re-attaching within the delay
        // restarts the countdown rather than queueing a second impression.
        cancelPending(position);

        Message obtain = Message.obtain(handler, position);
        obtain.what = position;
        obtain.obj = view;

        handler.sendMessageDelayed(obtain, delayMillis);
    }
}
