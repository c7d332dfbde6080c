package lanvitix;

import android.util.Log;

import com.alimm.tanx.core.log.LogBean;

/**
 * 写入日志到日志队列；队列消费任务未运行时启动它
 */
public final class EnqueueLogTask implements Runnable {
    public final LogQueue logQueue;
    public final LogBean bean;

    public EnqueueLogTask(LogQueue logQueue, LogBean bean) {
        this.logQueue = logQueue;
        this.bean = bean;
    }

    @Override
    public final void run() {
        // A full queue (1000 beans) drops the batch.
        if (!logQueue.queue.offer(bean)) {
            Log.d("LogQueue", "ILog :queue full");
        }
        synchronized (logQueue) {
            if (!logQueue.realTimeQueueRunning) {
                logQueue.realTimeQueueRunning = true;
                LogThreadPool.post(new LogQueueConsumer(logQueue));
            }
        }
    }
}
