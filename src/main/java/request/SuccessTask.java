/*
 * Reports one request's success to the shared result handler on the SDK thread, with no
 * RequestRegistry bookkeeping.
 */
package request;

import result.MonitorResultHandler;
import result.ResultHandlerHolder;

public final class SuccessTask implements Runnable {
    public final MonitorRequest request;

    public SuccessTask(MonitorRequest request)
    {
        this.request = request;
    }

    @Override
    public void run() {
        MonitorResultHandler dispatcher;
        dispatcher = ResultHandlerHolder.instance;

        dispatcher.onRequestSuccess(request.monitorEvent, request.async);
    }
}
