/*
 * Main-thread runnable that LogManager.postLoop posts with a delay; when it fires, it submits the
 * wrapped UploadSwitchTask to the loop pool, and logs and drops the task if submission throws.
 */
package lanvitix;

import android.util.Log;

/**
 * 将开关查询任务投递到循环线程池
 *
 */
public final class LoopPostTask implements Runnable {
    public final Runnable task;

    public LoopPostTask(UploadSwitchTask uploadSwitchTask) {
        this.task = uploadSwitchTask;
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        try {
            LogLoopThreadPools.executor.execute(runnable);
        } catch (Throwable e) {
            Log.d("LogLoopThreadPool", "ILog :post exception", e);
        }
    }
}
