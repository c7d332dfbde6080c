/*
 * Reports an async request's failure. Then, unless the result handler will retry the event, it
 * drops the event's key from the pending requests.
 */
package request;

import result.MonitorResultHandler;
import result.ResultHandlerHolder;

public final class RequestFailureTask implements Runnable {
    public final AsyncMonitorRequest report;
    public final int          code;
    public final String       message;

    public RequestFailureTask(AsyncMonitorRequest report, int code, String message)
    {
        this.report = report;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run()
    {
        final MonitorResultHandler dispatcher = ResultHandlerHolder.instance;

        dispatcher.onRequestFailure
                (
                        report.monitorEvent, code, message, report.async
                );

        // A retried event keeps its pending entry, so its key stays registered while the retry is
        // outstanding.
        final boolean retrying = dispatcher.willRetry(report.monitorEvent);
        if (!retrying) RequestRegistry.pendingRequests.remove(report.monitorEvent.requestKey);
    }
}
