/*
 * Delivers one progress step on the handler's thread: the fraction written goes to the call's
 * inProgress and to the log, e.g. 512 of 2048 bytes gives 0.25.
 */
package evdalor;

import com.alimm.tanx.core.utils.LogUtils;

public final class ProgressRunnable implements Runnable {
    public final RequestProgressListener listener;
    public final long bytesWritten;
    public final long totalBytes;

    public ProgressRunnable(RequestProgressListener listener, long bytesWritten, long totalBytes) {
        this.listener = listener;
        this.bytesWritten = bytesWritten;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        if (this.listener.call != null) {
            // Multiplying by 1.0f makes this a float division, so a partial upload does not
            // truncate to 0.
            this.listener.call.inProgress((this.bytesWritten * 1.0f) / this.totalBytes);
        }
        LogUtils.i("OkHttp ", "请求进度" + " ==> " + ((this.bytesWritten * 1.0f) / this.totalBytes));
    }
}
