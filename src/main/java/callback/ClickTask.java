/*
 * Carries one click event from CallbackDispatcher to the callback's thread. The constructor stores
 * arguments by position, so the dispatcher's adKey sits in url and its url sits in urlHash. run
 * passes them back in those same positions, so the original call is restored.
 */
package callback;

import com.tanx.exposer.achieve.AdMonitorType;

import config.AdMonitorExtraParams;

public final class ClickTask implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final int                 id;
    public final String              url;
    public final String              urlHash;
    public final AdMonitorType          monitorType;

    public final AdMonitorExtraParams extraParams;

    public ClickTask(CallbackDispatcher dispatcher, int id, String url, String urlHash, AdMonitorType adMonitorType,  AdMonitorExtraParams extraParams)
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
        // The callback is read when the task runs, not when it is posted. A null callback drops
        // the event silently.
        MonitorCallback callback = dispatcher.callback;
        if (callback != null)
        {
            callback.onClick(
                    id, url, urlHash, monitorType, extraParams
            );
        }
    }
}
