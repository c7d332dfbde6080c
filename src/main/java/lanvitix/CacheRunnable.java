/*
 * Defers a log upload: the main-thread Handler runs this wrapper, which only hands the wrapped
 * UploadTask to the cache pool, so the upload itself runs off the main thread.
 */
package lanvitix;

import android.util.Log;

/**
 * 日志上传
 */
public final class CacheRunnable implements Runnable {
    public final Runnable task;

    public CacheRunnable(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void run() {
        UploadTask uploadTask = (UploadTask) task;
        try {
            // If the pool refuses the task and execute throws, the upload is dropped and only a
            // debug log remains.
            CacheThreadPools.executor.execute(uploadTask);
        } catch (Throwable e) {
            Log.d("CacheThreadPool", "ILog :post exception", e);
        }
    }
}
