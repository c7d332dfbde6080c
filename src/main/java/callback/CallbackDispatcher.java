/*
 * Relays monitoring events to a wrapped MonitorCallback on that callback's looper. Each event
 * method posts a task that reads the callback again when it runs, so clearing the field after
 * posting drops the event. One Handler, built on first use, serves all three event kinds.
 */
package callback;

import android.os.Handler;
import android.os.Looper;

import com.tanx.exposer.achieve.AdMonitorType;

import config.AdMonitorExtraParams;

public final class CallbackDispatcher implements MonitorCallback {
    public MonitorCallback callback;
    public Handler handler;

    @Override
    public final Looper getLooper()
    {
       // Without a callback, or when the callback gives no looper, the calling thread's looper is
       // used, so the result depends on the caller.
       return callback == null || callback.getLooper() == null ? Looper.myLooper() : callback.getLooper();
    }

    @Override
    public final void onClick(
            int monitoredCnt, String adKey, String url, AdMonitorType adMonitorType, AdMonitorExtraParams extraParams)
    {
        if (callback == null) return;

        Handler currentHandler;
        synchronized (this)
        {
            // The lock makes concurrent first events share one Handler. Its looper is fixed at
            // that moment, and later looper changes are ignored.
            if (handler == null) handler = new Handler(getLooper());
            currentHandler = handler;
        }

        // Arguments enter the task in the order received and come back out in that same order.
        currentHandler.post(new ClickTask(
                this, monitoredCnt, adKey, url, adMonitorType, extraParams
        ));
    }

    @Override
    public final void onExpose(int monitoredCnt, String adKey, String url, AdMonitorType adMonitorType, AdMonitorExtraParams extraParams)
    {
        if (callback == null)
        {
            return;
        }

        Handler currentHandler;
        synchronized (this)
        {
            if (handler == null) handler = new Handler(getLooper());
            currentHandler = handler;
        }

        currentHandler.post(new ExposeTask(
                this, monitoredCnt, adKey, url, adMonitorType, extraParams
        ));
    }

    @Override
    public final void onInteract(AdMonitorType adMonitorType, String url, AdMonitorExtraParams extraParams)
    {
        if (callback == null)
        {
            return;
        }

        Handler currentHandler;
        synchronized (this)
        {
            if (handler == null) handler = new Handler(getLooper());
            currentHandler = handler;
        }

        currentHandler.post(new InteractTask(this, url, adMonitorType, extraParams));
    }
}
