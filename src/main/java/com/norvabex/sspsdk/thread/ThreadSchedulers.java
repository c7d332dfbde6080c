/*
 * Hands out shared pools and Looper threads. Each pool lives in a holder class, so it is built
 * only when its getter is first called. Each Looper getter starts its HandlerThread on the first
 * call and returns the same looper afterwards. getLooper waits until the started thread has
 * prepared its looper.
 */
package com.norvabex.sspsdk.thread;

import android.os.HandlerThread;
import android.os.Looper;

public class ThreadSchedulers {

    /**
     * These threads start on the first call to their getter, and this class never quits them, so
     * each one lives on once created.
     */
    public static HandlerThread emptyViewThread;
    public static HandlerThread tempThread;
    public static HandlerThread playerCallbackThread;
    public static HandlerThread playerCallbackThread2;

    /**
     * 单线程执行器。
     */
    public static BaseExecutor singleThreadScheduler() {
        return SingleThreadHolder.INSTANCE;
    }

    /**
     * 计算调度器。
     */
    public static BaseExecutor computationScheduler() {
        return ComputationHolder.INSTANCE;
    }

    public static Looper emptyViewLooper() {
        if (emptyViewThread == null) {
            emptyViewThread = new HandlerThread("ssp_emptyView");
            emptyViewThread.start();
        }
        return emptyViewThread.getLooper();
    }

    public static Looper mainLooper() {
        return Looper.getMainLooper();
    }

    public static Looper playerCallbackLooper() {
        if (playerCallbackThread == null) {
            playerCallbackThread = new HandlerThread("ssp_player_callback");
            playerCallbackThread.start();
        }
        return playerCallbackThread.getLooper();
    }

    public static Looper tempLooper() {
        if (tempThread == null) {
            tempThread = new HandlerThread("ssp_temp");
            tempThread.start();
        }
        return tempThread.getLooper();
    }


    /**
     * Uses a HandlerThread separate from the one in playerCallbackLooper, so work on one looper
     * does not queue behind work on the other.
     */
    public static Looper playerCallbackLooper2() {
        if (playerCallbackThread2 == null) {
            playerCallbackThread2 = new HandlerThread("ssp_player_callback");
            playerCallbackThread2.start();
        }
        return playerCallbackThread2.getLooper();
    }

    public static BaseExecutor ioScheduler() {
        return IoHolder.INSTANCE;
    }

    /**
     * 视频播放调度器。
     */
    public static BaseExecutor playerScheduler() {
        return PlayerHolder.INSTANCE;
    }

    /**
     * 日志处理调度器，单线程。
     */
    public static BaseExecutor logScheduler() {
        return LogHolder.INSTANCE;
    }

    /**
     * 数据上报层调度器。
     */
    public static BaseExecutor trackingScheduler() {
        return TrackingHolder.INSTANCE;
    }

    /**
     * Unlike the other getters, this returns a Handler-based executor that runs tasks inline when
     * called from the main thread.
     */
    public static MainThreadExecutor mainThreadExecutor() {
        return MainThreadHolder.INSTANCE;
    }
}
