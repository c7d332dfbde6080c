/*
 * Carries one interaction event from CallbackDispatcher to the callback's thread. It has no count
 * or key, only the url, the type and the extra params.
 */
package callback;

import com.tanx.exposer.achieve.AdMonitorType;

import config.AdMonitorExtraParams;

public final class InteractTask implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final String  url;
    public final AdMonitorType monitorType;

    public final AdMonitorExtraParams extraParams;

    public InteractTask(CallbackDispatcher dispatcher, String url,  AdMonitorType adMonitorType, AdMonitorExtraParams extraParams)
    {
        this.dispatcher = dispatcher;
        this.url = url;
        this.monitorType = adMonitorType;
        this.extraParams = extraParams;
    }

    @Override
    public final void run()
    {
        // Looked up at run time. If the callback was cleared after posting, nothing is delivered.
        MonitorCallback callback = dispatcher.callback;
        if (callback != null)
        {
            callback.onInteract(
                    monitorType, url, extraParams
            );
        }
    }
}
