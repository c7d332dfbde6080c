/*
 * A MonitorRequest variant whose results go to RequestSuccessTask and RequestFailureTask, which
 * update RequestRegistry as well as reporting. Both are posted to the SDK thread with no delay.
 */
package request;

import com.tanx.exposer.achieve.AdMonitorEvent;

import thread.ThreadUtils;

public final class AsyncMonitorRequest extends MonitorRequest {
    public AsyncMonitorRequest(AdMonitorEvent monitorEvent, boolean async)
    {
        super(monitorEvent, async);
    }

    @Override
    public final void onSuccess()
    {
        ThreadUtils.postDelayed2(new RequestSuccessTask(this), 0L);
    }

    @Override
    public final void onFailure(int code, String message)
    {
        ThreadUtils.postDelayed2(new RequestFailureTask(this, code, message), 0L);
    }
}
