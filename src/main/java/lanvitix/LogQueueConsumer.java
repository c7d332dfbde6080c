/*
 * Long-running consumer that blocks on LogQueue's queue and passes each batch to processBean in
 * real-time mode. It marks the queue as having a running consumer when it starts. That mark is
 * cleared only when an exception ends the loop, so a later return to the foreground can start a
 * new consumer.
 */
package lanvitix;

import android.util.Log;

import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.utils.LogUtils;

/**
 * 日志队列消费任务
 *
 */
public final class LogQueueConsumer implements Runnable {
    public final LogQueue logQueue;

    public LogQueueConsumer(LogQueue logQueue) {
        this.logQueue = logQueue;
    }

    @Override
    public final void run() {
        try {
            this.logQueue.realTimeQueueRunning = true;
            while (true) {
                // take blocks until a batch arrives, so this task holds a log-pool thread for as
                // long as it runs; an interrupt surfaces as InterruptedException and ends the
                // loop.
                LogBean logBean = (LogBean) this.logQueue.queue.take();
                if (logBean == null) {
                    return;
                } else {
                    LogQueue.processBean(this.logQueue, true, logBean);
                }
            }
        } catch (Exception e) {
            Log.e("LogQueue", LogUtils.getStackTraceMessage(e));
            this.logQueue.realTimeQueueRunning = false;
        }
    }
}
