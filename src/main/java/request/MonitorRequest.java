/*
 * A request callback that hands success and failure to SuccessTask and FailureTask on the SDK
 * thread, carrying the event and async flag. Neither path touches RequestRegistry.
 */
package request;

import com.tanx.exposer.achieve.AdMonitorEvent;

import callback.RequestCallback;
import thread.ThreadUtils;

public class MonitorRequest implements RequestCallback {
    public final boolean async;
    public final AdMonitorEvent monitorEvent;

    public MonitorRequest(AdMonitorEvent monitorEvent, boolean async)
    {
        this.monitorEvent = monitorEvent;
        this.async = async;
    }

    public void onSuccess()
    {
        ThreadUtils.postDelayed2(new SuccessTask(this), 0L);
    }

    public void onFailure(int code, String message)
    {
        ThreadUtils.postDelayed2(new FailureTask(this, code, message), 0L);
    }
}
