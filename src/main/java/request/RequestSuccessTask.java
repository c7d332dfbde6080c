/*
 * Finishes an async request: reports success, removes its key from the pending requests, and
 * records the key among recently finished ones.
 */
package request;

import result.MonitorResultHandler;
import result.ResultHandlerHolder;

public final class RequestSuccessTask implements Runnable {
    public final AsyncMonitorRequest request;

    public RequestSuccessTask(AsyncMonitorRequest request)
    {
        this.request = request;
    }

    @Override
    public void run()
    {
        final MonitorResultHandler dispatcher = ResultHandlerHolder.instance;
        dispatcher.onRequestSuccess(request.monitorEvent, request.async);
        RequestRegistry.pendingRequests.remove(request.monitorEvent.requestKey);
        // keeps at most 1000 recently finished requests
        if (RequestRegistry.recentRequests.size() >= 1000) RequestRegistry.recentRequests.poll();
        RequestRegistry.recentRequests.offer(request.monitorEvent.requestKey);
    }
}
