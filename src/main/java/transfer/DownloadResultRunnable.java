/*
 * Carries one download event to an OnDownloadListener on the handler thread. A value of -1 for
 * progress or total, or null for file or exception, means that part is absent, so one run can fire
 * any mix of the four callbacks in a fixed order.
 */
package transfer;

import com.alimm.tanx.core.net.okhttp.callback.OnDownloadListener;
import com.alimm.tanx.core.ut.UtErrorCode;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.File;

public final class DownloadResultRunnable implements Runnable {
    /**
     * 下载的文件
     */
    public final File file;

    public DownloadResultRunnable(int progress, long total, OnDownloadListener onDownloadListener, File file, Exception exc) {
        this.progress = progress;
        this.listener = onDownloadListener;
        this.file = file;
        this.total = total;
        this.exception = exc;
    }

    /**
     * 下载总字节数
     */
    public final long total;
    /**
     * 出现问题
     */
    public final Exception exception;
    public final int progress;
    public final OnDownloadListener listener;

    @Override
    public final void run() {
        // Zero counts as present for both progress and total; only negative values are skipped.
        if (progress > -1) {
            this.listener.onDownloading(progress);
        }
        if (file != null) {
            this.listener.onDownloadSuccess(file);
        }
        if (total > -1) {
            this.listener.onDownLoadTotal(total);
        }
        if (exception != null) {
            OnDownloadListener onDownloadListener = this.listener;
            UtErrorCode utErrorCode = UtErrorCode.NETWORK_DOWNLOAD_EXCEPTION;
            // Failures use the network download error code, with a message that holds the
            // exception's stack trace.
            onDownloadListener.onDownloadFailed(utErrorCode.getIntCode(),
                    utErrorCode.getMsg() + ": callBack e不为空:" + LogUtils.getStackTraceMessage(exception));
        }
    }
}
