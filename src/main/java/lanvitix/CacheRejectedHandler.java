package lanvitix;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A full pool drops the task and logs it.
 */
public final class CacheRejectedHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        Log.d("CacheThreadPool", "ILog :rejected " + runnable);
    }
}
