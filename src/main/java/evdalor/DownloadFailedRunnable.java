/*
 * Reports a failed download: run hands the task's listener the network-download error code and a
 * message made of that code's text plus the stack trace of the stored IOException.
 */
package evdalor;

import com.alimm.tanx.core.net.okhttp.callback.OnDownloadListener;
import com.alimm.tanx.core.ut.UtErrorCode;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.IOException;

public final class DownloadFailedRunnable implements Runnable {
    /**
     * Kept only so its stack trace text can go into the failure message.
     */
    public final IOException exception;
    public final transfer.DownloadCallback task;

    public DownloadFailedRunnable(transfer.DownloadCallback task, IOException exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public final void run() {
        OnDownloadListener onDownloadListener = this.task.listener;
        UtErrorCode utErrorCode = UtErrorCode.NETWORK_DOWNLOAD_EXCEPTION;
        onDownloadListener.onDownloadFailed(utErrorCode.getIntCode(), utErrorCode.getMsg() + ": 下载失败监听回调 :" + LogUtils.getStackTraceMessage(this.exception));
    }
}
