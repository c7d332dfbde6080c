/*
 * Delivers one failed request to the shared result handler on the SDK thread, passing the event,
 * code, message and async flag unchanged. Unlike RequestFailureTask, it leaves RequestRegistry
 * alone.
 */
package request;

import result.MonitorResultHandler;
import result.ResultHandlerHolder;

public final class FailureTask implements Runnable {
    public final MonitorRequest report;
    public final int          code;
    public final String       message;

    public FailureTask(MonitorRequest report, int code, String message)
    {
        this.report = report;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run()
    {
        MonitorResultHandler dispatcher;
        // The handler is read when the task runs, not when the task is created.
        dispatcher = ResultHandlerHolder.instance;

        dispatcher.onRequestFailure
                (
                        report.monitorEvent,
                        code,
                        message,
                        report.async
                );
    }
}
