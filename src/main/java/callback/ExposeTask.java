/*
 * Carries one expose event from CallbackDispatcher to the callback's thread. It stores arguments
 * by position: the dispatcher's adKey lands in url and its url in urlHash, and run hands them back
 * in the same positions.
 */
package callback;

import com.tanx.exposer.achieve.AdMonitorType;

import config.AdMonitorExtraParams;

public final class ExposeTask implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final int                 id;
    public final String              url;
    public final String              urlHash;
    public final AdMonitorType          monitorType;

    public final AdMonitorExtraParams extraParams;

    public ExposeTask(CallbackDispatcher dispatcher, int id, String url, String urlHash, AdMonitorType adMonitorType, AdMonitorExtraParams extraParams)
    {
        this.dispatcher = dispatcher;
        this.id = id;
        this.url = url;
        this.urlHash = urlHash;
        this.monitorType = adMonitorType;
        this.extraParams = extraParams;
    }

    @Override
    public final void run()
    {
        // The dispatcher's callback is read again when the task runs, so an event posted before
        // the callback was cleared is dropped.
        MonitorCallback callback = dispatcher.callback;
        if (callback != null)
        {
            callback.onExpose(id, url, urlHash, monitorType,  extraParams);
        }
    }
}
