/*
 * Buffers log entries before they are written to files. Each batch taken from the bounded queue is
 * merged into pendingBean. processBean writes pendingBean to the cache folder through WriteLogTask
 * in three cases: when it reaches the upload count, at once while the app is in the background, or
 * on a flush. processBean changes pendingBean only while holding this instance's lock.
 */
package lanvitix;

import log.CacheLogManager;
import android.util.Log;

import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.log.LogItemBean;
import com.alimm.tanx.core.orange.OrangeManager;
import com.alimm.tanx.core.ut.core.thread.FileThreadPool;
import com.alimm.tanx.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志队列
 */
public final class LogQueue {
    public static volatile LogQueue instance;
    /**
     * Holds at most 1000 batches; LogQueueConsumer takes from it.
     */
    public volatile LinkedBlockingQueue queue = new LinkedBlockingQueue<>(1000);
    /**
     * True while a LogQueueConsumer is running; LifeCycleListener reads it to avoid starting a
     * second one.
     */
    public volatile boolean realTimeQueueRunning = false;
    /**
     * Set by LifeCycleListener while the app is in the background; then every real-time batch is
     * written straight to disk instead of waiting for a full batch.
     */
    public volatile AtomicBoolean backgrounded = new AtomicBoolean(false);
    /**
     * Entries gathered since the last write; set back to null after each write.
     */
    public volatile LogBean pendingBean = null;

    public static LogQueue getInstance() {
        if (instance == null) {
            synchronized (LogQueue.class) {
                if (instance == null) {
                    instance = new LogQueue();
                }
            }
        }
        return instance;
    }

    /**
     * 刷新、写入日志到日志队列
     */
    public static void processBean(LogQueue logQueue, boolean realTime, LogBean logBean) {
        // Locking on the queue keeps the consumer and the flush tasks from changing pendingBean at
        // the same time.
        synchronized (logQueue) {
            try {
                // Real-time path: merge the batch, then write if the app is backgrounded or the
                // count threshold is reached. Otherwise this is a flush, which writes whatever is
                // pending.
                if (realTime) {
                    if (logBean == null) {
                        return;
                    }
                    List<LogItemBean> list = logBean.events;
                    if (list != null && list.size() > 0) {
                        if (logQueue.pendingBean == null) {
                            // The first batch becomes pendingBean itself, so later batches are
                            // appended to that bean's events list.
                            logQueue.pendingBean = logBean;
                        } else {
                            logQueue.pendingBean.events.addAll(logBean.events);
                        }
                        if (logQueue.backgrounded.get()) {
                            if (logQueue.pendingBean != null) {
                                CacheLogManager logFileManager = CacheLogManager.getInstance();
                                LogBean pendingBean = logQueue.pendingBean;
                                logFileManager.getClass();
                                FileThreadPool.post(new WriteLogTask(logFileManager, pendingBean));
                                logQueue.pendingBean = null;
                                return;
                            }
                            return;
                        }
                        int size = logQueue.pendingBean.events.size();
                        // A value of -1 falls back to 30. For example, with 30, a total of 29
                        // pending entries waits, and the batch that brings the total to 30 or more
                        // triggers a write.
                        int utUploadMaxCount = OrangeManager.getInstance().getUtUploadMaxCount();
                        if (size < (utUploadMaxCount != -1 ? utUploadMaxCount : 30)) {
                            return;
                        }
                        if (logQueue.pendingBean != null) {
                            CacheLogManager logFileManager = CacheLogManager.getInstance();
                            LogBean pendingBean = logQueue.pendingBean;
                            logFileManager.getClass();
                            // The write runs on the file pool; clearing pendingBean right after
                            // gives the bean to WriteLogTask, and the next batch starts a new one.
                            FileThreadPool.post(new WriteLogTask(logFileManager, pendingBean));
                            logQueue.pendingBean = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Flush path: writes any pending entries whatever their count.
                if (logQueue.pendingBean != null) {
                    CacheLogManager logFileManager = CacheLogManager.getInstance();
                    LogBean pendingBean = logQueue.pendingBean;
                    logFileManager.getClass();
                    FileThreadPool.post(new WriteLogTask(logFileManager, pendingBean));
                    logQueue.pendingBean = null;
                }
            } catch (Exception e) {
                // Exceptions are logged and not rethrown, so the consumer loop that calls this
                // keeps running.
                Log.e("LogQueue", LogUtils.getStackTraceMessage(e));
            }
        }
    }
}
