package evdalor;

import com.alimm.tanx.core.net.okhttp.GetResultCall;

/**
 * Calls onBefore of a GET request's result call on the handler's thread.
 */
public final class GetStartRunnable implements Runnable {
    public final GetResultCall call;

    public GetStartRunnable(GetResultCall call) {
        this.call = call;
    }

    @Override
    public final void run() {
        this.call.onBefore();
    }
}
