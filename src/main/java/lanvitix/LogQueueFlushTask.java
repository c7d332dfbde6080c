/*
 * Writes whatever entries LogQueue holds to disk by calling processBean in flush mode;
 * LifeCycleListener posts it when the app goes to the background.
 */
package lanvitix;

public final class LogQueueFlushTask implements Runnable {
    public final LogQueue logQueue;

    public LogQueueFlushTask(LogQueue logQueue) {
        this.logQueue = logQueue;
    }

    @Override
    public final void run() {
        LogQueue.processBean(this.logQueue, false, null);
    }
}
