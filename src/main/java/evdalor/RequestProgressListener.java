/*
 * Receives progress from the request body on the writing thread and posts each report to the
 * upload task's handler as a ProgressRunnable, so the result call sees it on that handler's
 * thread.
 */
package evdalor;

import com.alimm.tanx.core.net.okhttp.UploadResultCall;
import com.alimm.tanx.core.net.okhttp.callback.ResultCall;
import com.alimm.tanx.core.net.okhttp.request.MyRequestBody;

public final class RequestProgressListener implements MyRequestBody.Listener {
    public final ResultCall call;
    public final transfer.UploadTask dispatcher;

    public RequestProgressListener(transfer.UploadTask dispatcher, UploadResultCall call) {
        this.dispatcher = dispatcher;
        this.call = call;
    }

    @Override
    public final void onRequestProgress(long bytesWritten, long contentLength) {
        this.dispatcher.handler.post(new ProgressRunnable(this, bytesWritten, contentLength));
    }
}
