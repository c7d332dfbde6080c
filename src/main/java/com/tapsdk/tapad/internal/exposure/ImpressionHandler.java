/*
 * Runs impression checks on the looper passed in, one message per list position carrying the item
 * view. Each message first extracts the item's data. If the filter is absent or passes, it fires
 * the callback and then adds the data to visibleItems. Otherwise, when delayMillis is positive, it
 * re-posts the same position and view and keeps polling until the filter passes or the attach
 * listener removes that position's messages.
 */
package com.tapsdk.tapad.internal.exposure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 接收 item  上屏之后的事件，通过 {@link Handler} 分发，曝光
 */
public class ImpressionHandler<T> extends Handler {

    /**
     * 过滤器
     */
    public final ImpressionHelper.Filter filter;
    /**
     * 曝光回调
     */
    public final ImpressionHelper.Callback callback;
    /**
     * 用以抽取曝光对象及其数据，并持有引用
     */
    public final ImpressionHelper.Extractor<T> extractor;
    /**
     * 延迟多久之后发送下一次事件
     */
    public final long delayMillis;

    /**
     * 曝光过的 Item
     */
    public Set<T> visibleItems = new HashSet<>();

    public ImpressionHandler() {
        super(Looper.getMainLooper());
        filter = null;
        callback = null;
        extractor = null;
        delayMillis = 0;
    }

    public ImpressionHandler(Looper looper, ImpressionHelper.Filter filter, ImpressionHelper.Callback callback,
                             ImpressionHelper.Extractor<T> extractor, long delayMillis) {

        super(looper);
        this.filter = filter;
        this.callback = callback;
        this.extractor = extractor;
        this.delayMillis = delayMillis;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg != null) {
            int position = msg.what;
            View view = (View) msg.obj;

            T data = extractor.extract(position, view);

            // 曝光成功
            if (filter == null || filter.test(position, view)) {
                dispatchImpression(data, position, view);
                // not visible, delay and try again.
            } else if (delayMillis > 0) {
                // A copy is sent because the handled message is recycled once handleMessage
                // returns; with a delayMillis of 0, a failed test is not retried.
                sendMessageDelayed(Message.obtain(msg), delayMillis);
            }
        }

    }

    /**
     * 清空曝光过的数据
     */
    public void clearImpressions() {
        this.visibleItems.clear();
    }

    /**
     * 该 item 成功 Impression，记录之
     */
    public final void recordImpression(int position, View view, T data) {
        // visibleItems is a HashSet, so the same data recorded twice is kept once, and T needs
        // consistent equals and hashCode.
        visibleItems.add(data);
        extractor.extract(position, view);
    }

    /**
     * 调用 Impression 回调
     */
    public final void dispatchImpression(T data, int position, View view) {
        callback.onImpression(position, view);
        recordImpression(position, view, data);
    }

    public void onReset() {
        // no op
    }
}
