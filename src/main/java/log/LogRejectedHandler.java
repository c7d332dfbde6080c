package log;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A full log pool drops the task and logs it.
 */
public final class LogRejectedHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        Log.d("LogThreadPool", "ILog :rejected " + runnable);
    }
}
