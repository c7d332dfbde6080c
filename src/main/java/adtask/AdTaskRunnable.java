/*
 * Runs a wrapped task and contains any Exception it throws. On failure it prints the stack trace,
 * passes the message to the optional error listener, and then logs and reports the failure as a
 * crash error. A Throwable that is not an Exception, such as an Error, is not caught and still
 * propagates.
 */
package adtask;

import com.alimm.tanx.core.common.AdTask;
import com.alimm.tanx.core.ut.UtErrorCode;
import com.alimm.tanx.core.ut.impl.TanxBaseUt;
import com.alimm.tanx.core.utils.LogUtils;

/**
 * Runnable wrapper. Calls back the error listener when there is an error,
 * then logs and reports the crash.
 */
public final class AdTaskRunnable implements Runnable {
    public final Runnable task;
    public AdTask.onErrorListener errorListener;

    public AdTaskRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
            // The field is read once so the null check and the call use the same listener.
            // getMessage may return null, and that null is passed on unchanged.
            AdTask.onErrorListener listener = errorListener;
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            LogUtils.e("AdTask", e, "AdTask");
            TanxBaseUt.utError(UtErrorCode.CRASH_ERROR.getIntCode(), "AdTask",
                    LogUtils.getStackTraceMessage(e), "AdTask");
        }
    }

    public AdTaskRunnable(Runnable splashTask, AdTask.onErrorListener splashErrorListener) {
        this.task = splashTask;
        this.errorListener = splashErrorListener;
    }
}
