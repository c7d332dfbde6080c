/*
 * Runs the onAfter hook of the owning UploadCallback's result call on the handler's thread, and
 * does nothing when that call is null.
 */
package transfer;

import com.alimm.tanx.core.net.okhttp.callback.ResultCall;

public final class UploadAfterRunnable implements Runnable {
    public final UploadCallback owner;

    public UploadAfterRunnable(UploadCallback uploadCallback) {
        this.owner = uploadCallback;
    }

    @Override
    public final void run() {
        ResultCall resultCall = this.owner.call;
        if (resultCall != null) {
            resultCall.onAfter();
        }
    }
}
