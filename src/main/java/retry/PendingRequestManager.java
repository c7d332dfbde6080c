package retry;

import com.tanx.exposer.achieve.AdMonitorEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.MonitorSettings;
import config.MonitorState;
import config.ResourceHolder;
import expose.ExposeSender;
import network.NetworkStateObserverHolder;
import request.AsyncMonitorRequest;
import request.RequestRegistry;
import thread.ThreadUtils;
import util.LogUtils;

/**
 * Failed monitor requests waiting to be sent again; they go out when a network is (or comes back)
 * up.
 */
public final class PendingRequestManager {
    public final List<AdMonitorEvent> pending = new CopyOnWriteArrayList<>();
    public final NetworkChangeListener listener = new NetworkChangeListener(this);
    public final MonitorState config = ResourceHolder.instance;
    public boolean started;

    /** Queues the request; the first call registers with the network observer. */
    public void add(AdMonitorEvent event) {
        pending.add(event);
        notifyUpdate(event, true);
        boolean first;
        synchronized (this) {
            first = !started;
            started = true;
        }
        if (first) {
            NetworkStateObserverHolder.shared.register(config.context);
            ThreadUtils.postDelayed2(new RegisterNetworkListenerTask(this), 0L);
        } else if (NetworkStateObserverHolder.shared.currentType != -1) {
            ThreadUtils.postDelayed2(this::onNetworkChanged, 0L);
        }
    }

    public void notifyUpdate(AdMonitorEvent event, boolean added) {
        LogUtils.logDebug("PendingRequestManager", (added ? "add " : "remove ") + event.finalUrl + ", pending = " + pending.size());
    }

    /** Sends every pending request again. */
    public void onNetworkChanged() {
        MonitorSettings settings = config.settings;
        if (settings == null) return;
        for (AdMonitorEvent event : pending) {
            if (!pending.remove(event)) continue;
            notifyUpdate(event, false);
            RequestRegistry.pendingRequests.put(event.requestKey, event);
            new ExposeSender(settings.dataProvider).executeWithUserAgent(event.finalUrl, new AsyncMonitorRequest(event, true));
        }
    }
}
