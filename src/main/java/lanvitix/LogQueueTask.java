/*
 * Calls processBean in flush mode so pending entries reach the log folder; LogManager.uploadLog
 * posts it, and it does the same work as LogQueueFlushTask.
 */
package lanvitix;

/**
 * 将待写入的日志落盘
 *
 */
public final class LogQueueTask implements Runnable {
    public final LogQueue logQueue;

    public LogQueueTask(LogQueue logQueue) {
        this.logQueue = logQueue;
    }

    @Override
    public final void run() {
        LogQueue.processBean(this.logQueue, false, null);
    }
}
