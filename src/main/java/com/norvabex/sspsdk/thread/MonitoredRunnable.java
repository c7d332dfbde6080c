/*
 * Wraps a task so that, at debug level, pool statistics are read from its executor on the worker
 * thread just before the task runs. A failure while reading them is logged and does not stop the
 * task. The task runs whether or not debug is on.
 */
package com.norvabex.sspsdk.thread;

import com.norvabex.sspsdk.util.Logger;

class MonitoredRunnable implements Runnable {

    public final BaseExecutor executor;
    public final Runnable task; // 具体的业务类

    public MonitoredRunnable(BaseExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        if (Logger.isDebugLevel()) {
            // 读取线程池状态
            try {
                String threadName = Thread.currentThread().getName();
                int thPoll = executor.poolSize();
                int currentThreadCount = BaseExecutor.executorOf(executor).getActiveCount();
                long tasks = BaseExecutor.executorOf(executor).getTaskCount();
                int workingQueue = BaseExecutor.executorOf(executor).getQueue().size();
                long complete = BaseExecutor.executorOf(executor).getCompletedTaskCount();
            } catch (Exception e) {
                Logger.logError("ssp_sdk", "wrapperRunnable:", e);
            }
        }

        task.run();
    }
}
