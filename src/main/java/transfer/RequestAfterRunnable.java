/*
 * Runs the onAfter hook of the owning RequestCallback's result call when posted to a handler, and
 * skips it when that call is null.
 */
package transfer;

import com.alimm.tanx.core.net.okhttp.callback.ResultCall;

public final class RequestAfterRunnable implements Runnable {
    public final RequestCallback owner;

    public RequestAfterRunnable(RequestCallback requestCallback) {
        this.owner = requestCallback;
    }

    @Override
    public final void run() {
        ResultCall resultCall = this.owner.call;
        if (resultCall != null) {
            resultCall.onAfter();
        }
    }
}
