/*
 * Holds a request result call and runs its onBefore hook when posted, so the hook runs on the
 * thread of whichever handler receives it.
 */
package transfer;

import com.alimm.tanx.core.net.okhttp.RequestResultCall;
import com.alimm.tanx.core.net.okhttp.callback.ResultCall;

public final class RequestBeforeRunnable implements Runnable {
    public final ResultCall call;

    public RequestBeforeRunnable(RequestResultCall requestResultCall) {
        this.call = requestResultCall;
    }

    @Override
    public final void run() {
        this.call.onBefore();
    }
}
