/*
 * Runs event work on a background executor and delivers each result back on the Android main
 * thread. onEventData submits the runnable built by createRunnable, which calls execute, stores
 * any failure in mError, and posts a MSG_DONE message carrying a Holder to mainHandler.
 * mainHandler reads the event from that holder and calls callback with the stored error.
 * Cancellation is checked before execution, before posting and again before the callback.
 * dispatchEvent drops pending main-thread messages for an event code and target.
 */
package com.milavex.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异步工具类
 */
public class TaskHelper implements AdEventListener {
    public static final String TAG = "TaskHelper";

    public static final int MSG_DONE = 1;

    /**
     * Exceptions thrown by a callback are logged here rather than leaving handleMessage: an
     * Exception is logged as a warning with its stack trace, and any other Throwable as an error
     * with only its text.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DONE:
                    // The cast holds because in this class only createRunnable posts MSG_DONE,
                    // always with a Holder as obj.
                    Holder<AsyncHelper.EventData> dataHolder = (Holder<AsyncHelper.EventData>) msg.obj;
                    AsyncHelper.EventData eventData = dataHolder.get();
                    dataHolder.clear();
                    // The event can be cancelled after posting, so the check is repeated before
                    // the callback runs.
                    if (!eventData.isCancelled()) {
                        try {
                            //执行回调
                            eventData.callback(eventData.mError);
                        } catch (Exception e) {
                            Log.w(TAG, e.toString(), e);
                        } catch (Throwable t) {
                            Log.e(TAG, t.toString());
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    static {
        new CopyOnWriteArrayList<>();
    }

    /**
     * 获取主线程handler
     *
     * @return handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 包装handler
     *
     * @param handler 待包装的handler
     * @return 传入的handler
     */
    public static Handler wrapHandler(Handler handler) {
        // Returns its argument unchanged.
        return handler;
    }

    /**
     * 开始一个调度线程
     */
    public static void startScheduleThread() {
        Thread scheduleThread = new HandlerThread("ThreadPoolHelper.scheduleHandler") {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                // Runs on the new thread once its Looper exists, so getLooper does not block here.
                wrapHandler(new Handler(getLooper()));
            }
        };
        scheduleThread.start();
    }

    public TaskHelper() {
    }

    @Override
    public void onEventData(AsyncHelper.EventData data) {
        Assertions.assertNotNull(data);
        // Null data fails the assertion, and the work never runs on the calling thread.
        ExecutorHolder.executor.submit(createRunnable(data));
    }

    public final Runnable createRunnable(final AsyncHelper.EventData data) {
        // The same holder becomes the message obj, which is how mainHandler finds the event.
        final Holder<AsyncHelper.EventData> holder = new Holder<AsyncHelper.EventData>(data);
        return new Runnable() {
            @Override
            public void run() {
                AsyncHelper.EventData eventData = holder.get();
                if (!eventData.isCancelled()) {
                    try {
                        //执行任务
                        eventData.execute();
                    } catch (Exception e) {
                        eventData.mError = e;
                        Log.w(TAG, e.toString(), e);
                    } catch (Throwable t) {
                        // A Throwable that is not an Exception is wrapped in a RuntimeException
                        // before it is stored in mError.
                        eventData.mError = new RuntimeException(t);
                        Log.e(TAG, t.toString());
                    }
                    // An event cancelled during execute gets no callback.
                    if (!eventData.isCancelled()) {
                        Message msg = getMainHandler().obtainMessage(MSG_DONE, holder);
                        if (eventData.needDoneAtOnce()) {
                            // needDoneAtOnce puts the message ahead of the messages already queued
                            // on the main thread.
                            getMainHandler().sendMessageAtFrontOfQueue(msg);
                        } else {
                            getMainHandler().sendMessage(msg);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void dispatchEvent(int event, Object target) {
        // Messages are matched on what equal to event and on obj being the same object as target;
        // for MSG_DONE, obj is the Holder made in createRunnable.
        mainHandler.removeMessages(event, target);
    }
}
