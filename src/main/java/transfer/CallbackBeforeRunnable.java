/*
 * Wraps a callback result call so its onBefore hook can be posted to a Handler and run on that
 * handler's thread.
 */
package transfer;

import com.alimm.tanx.core.net.okhttp.CallbackResultCall;
import com.alimm.tanx.core.net.okhttp.callback.ResultCall;

public final class CallbackBeforeRunnable implements Runnable {
    public final ResultCall call;

    public CallbackBeforeRunnable(CallbackResultCall callbackResultCall) {
        this.call = callbackResultCall;
    }

    @Override
    public final void run() {
        this.call.onBefore();
    }
}
