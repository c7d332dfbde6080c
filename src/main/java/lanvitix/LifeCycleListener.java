/*
 * Reacts to app visibility changes. On going to the background it posts a flush of pending log
 * entries and marks the queue as backgrounded, so later batches are written to file at once. On
 * returning to the foreground it clears that mark and starts a queue consumer if none is running.
 */
package lanvitix;

import android.util.Log;

import com.alimm.tanx.core.ut.core.LifeCycleManager;

/**
 * 前后台切换回调：切到后台时将缓存日志落盘，回到前台时重新启动实时日志队列
 *
 */
public final class LifeCycleListener implements LifeCycleManager.AppVisibleCallBack {
    public final LogManager logManager;

    public LifeCycleListener(LogManager logManager) {
        this.logManager = logManager;
    }

    @Override
    public final void appVisibleCallBack(boolean isBackGround, boolean isBackToForeground) {
        // Calling getClass only forces a NullPointerException when no manager was given; the
        // result is unused.
        logManager.getClass();
        Log.d("LogManager", "当前前后台状态：->" + (isBackGround ? "后台" : "前台") + ",是否由后台切换到前台：" + isBackToForeground);
        if (isBackGround) {
            LogQueue logQueue = LogQueue.getInstance();
            logQueue.getClass();
            // The flush runs on the log pool, so it does not hold up the visibility callback.
            LogThreadPool.post(new LogQueueFlushTask(logQueue));
            logQueue.backgrounded.set(true);
        }

        if (isBackToForeground) {
            LogQueue logQueue = LogQueue.getInstance();
            logQueue.getClass();
            Log.d("LogQueue", "ILog :run()");
            logQueue.backgrounded.set(false);
            Log.d("LogQueue", "ILog :" + "启动runRealTimeQueue--realTimeQueueRunning-->" + logQueue.realTimeQueueRunning);
            // Guards against starting a second consumer that would take from the same queue.
            if (!logQueue.realTimeQueueRunning) {
                LogThreadPool.post(new LogQueueConsumer(logQueue));
            }
        }
    }
}
