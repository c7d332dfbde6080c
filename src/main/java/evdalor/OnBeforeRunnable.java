/*
 * When run, calls onBefore on the wrapped result call; the constructor accepts only an
 * UploadResultCall.
 */
package evdalor;

import com.alimm.tanx.core.net.okhttp.UploadResultCall;
import com.alimm.tanx.core.net.okhttp.callback.ResultCall;

public final class OnBeforeRunnable implements Runnable {
    public final ResultCall call;

    public OnBeforeRunnable(UploadResultCall call) {
        this.call = call;
    }

    @Override
    public final void run() {
        this.call.onBefore();
    }
}
