package com.tapsdk.tapad.internal.exposure;

import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tapsdk.tapad.internal.utils.TapADLogger;

/**
 * 监听 RecyclerView 中 item 的依附状态，处理 item 曝光
 */
public class ImpressionHelper<T> {
    public static final String LOG_TAG = "ImpressionHelper";
    /**
     * 创建 impression 条件。
     * <p>
     * 不写的话，只会在 RecyclerView 中的 item 依附到窗口时触发。
     */
    public Filter filter;
    /**
     * 当 item 依附到 窗体 后，触发的 事件
     */
    public ImpressionHelper.Callback callback;
    /**
     * 抽取 Impression 的关键信息
     */
    public ImpressionHelper.Extractor<T> extractor;
    /**
     * item 依附后触发检测的延迟时间，也是未满足曝光条件时重新检测的间隔。
     */
    public long delayMillis = 0;
    /**
     * RecyclerView 与 item 依附/分离状态的监听器，用以计划/取消 曝光
     */
    public ImpressionAttachListener<T> attachListener = null;
    /**
     * 曝光事件处理 Handler
     */
    public ImpressionHandler<T> impressionHandler;
    /**
     * 已绑定的 RecyclerView
     */
    public RecyclerView recyclerView;
    /**
     * 处理曝光事件的线程
     */
    public HandlerThread handlerThread;

    {
        // Starts the thread when the helper is built, even if bind is never called.
        handlerThread = new HandlerThread("ImpressionHelperHanThreading", Thread.NORM_PRIORITY);
        handlerThread.start();
    }

    /**
     * 是否已经绑定 RecyclerView
     */
    public volatile boolean bound = false;

    public ImpressionHelper() {
    }

    /**
     * 获取可用的 线程 Looper
     */
    public final Looper getThreadLooper() {
        // HandlerThread.getLooper waits until the looper is ready and returns null if the thread
        // is not alive.
        return handlerThread.getLooper();
    }

    /**
     * 设置检测延迟时间。
     *
     * @param delayMillis 毫秒数
     * @return 自己
     */
    public ImpressionHelper<T> setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * 抽取曝光数据
     *
     * @param extractor 抽取接口实现实例
     * @return 自己
     */
    public ImpressionHelper<T> setExtractor(Extractor<T> extractor) {
        this.extractor = extractor;
        return this;
    }

    /**
     * 设置 impression 回调
     *
     * @param callback 回调接口实现实例
     * @return 自己
     */
    public ImpressionHelper<T> setCallback(ImpressionHelper.Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 开始绑定监听
     *
     * @param recyclerView 被绑定的 RecyclerView
     */
    public synchronized void bind(RecyclerView recyclerView) {
        if (recyclerView == null) {
            TapADLogger.w("impressionHelper can not bind not existed recyclerView");
            return;
        }

        if (bound) {
            TapADLogger.w("impressionHelper can not bind twice");
            return;
        }

        // A thread that has ended cannot be restarted, so a new one is created before its looper
        // is taken.
        if (!handlerThread.isAlive()) {
            handlerThread = new HandlerThread("ImpressionHelperHanThreading", Thread.NORM_PRIORITY);
            handlerThread.start();
        }

        // Returns without setting bound, so bind can be called again after setCallback.
        if (callback == null) {
            return;
        }

        // Filter, callback, extractor and delay are captured here. Setters called after bind do
        // not reach the running handler. The handler is built first because the listener posts to
        // it.
        impressionHandler = new ImpressionHandler<>(getThreadLooper(), filter, callback, extractor, delayMillis);
        attachListener = new ImpressionAttachListener<>(recyclerView, impressionHandler, delayMillis);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
        this.recyclerView = recyclerView;

        // Set last, so an early return above leaves the helper unbound.
        this.bound = true;
    }

    /**
     * 设置 曝光过滤器
     *
     * @param filter 过滤器，提供 filter 方法的实现
     * @return 自己
     */
    public ImpressionHelper<T> setFilter(Filter filter) {
        this.filter = filter;
        return this;
    }

    /**
     * 解绑监听器
     */
    public synchronized void unbind() {
        if (!bound) {
            TapADLogger.w("no need to unbind");
            return;
        }

        if (attachListener != null && recyclerView != null) {
            // Removing the listener first stops new messages from being queued before the queue is
            // cleared.
            recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        }

        recyclerView = null;
        // Clears pending checks and retries for every position, then ends the looper thread. The
        // replacement is not started here, so a later bind starts a new one.
        impressionHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        handlerThread = new HandlerThread("ImpressionHelperHanThreading", Thread.NORM_PRIORITY);
        this.bound = false;
    }

    /**
     * 过滤器，当新 Item 显示上屏后，曝光之前，进行曝光条件测试
     */
    public interface Filter {
        /**
         * 测试曝光，可自定义曝光条件
         *
         * @param position 该 item 在列表中的位置
         * @param view     itemView
         * @return 是否满足曝光
         */
        boolean test(int position, View view);
    }

    /**
     * 数据提取器
     */
    public interface Extractor<T> {
        /**
         * 从 itemView 中抽取出数据。
         *
         * @param position 该 itemView 位置
         * @param view     itemView
         * @return 数据
         */
        T extract(int position, View view);
    }

    /**
     * 曝光回调
     */
    public interface Callback {
        /**
         * 当接收到曝光事件之时，调用此接口方法，可根据相应的位置及 {@link View} 来执行上报等操作
         *
         * @param position 该 item 在列表中的位置
         * @param view     itemView
         */
        void onImpression(int position, View view);
    }
}
