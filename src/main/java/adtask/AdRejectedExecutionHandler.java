package adtask;

import com.alimm.tanx.core.utils.LogUtils;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A full pool (4 threads, 100 queued) drops the task and logs it.
 */
public final class AdRejectedExecutionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        LogUtils.e("AdThreadPoolExecutor", "rejected " + runnable);
    }
}
