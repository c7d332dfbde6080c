package result;

import com.tanx.exposer.achieve.AdMonitorEvent;
import com.tanx.exposer.achieve.AdMonitorType;

import java.util.HashMap;
import java.util.Map;

import callback.CallbackDispatcher;
import config.AdMonitorExtraParams;
import config.ResourceHolder;
import monitor.DedupMonitor;
import network.EventReporter;
import retry.PendingRequestManagerHolder;
import util.MonitorUtils;

/**
 * Ends a monitor request: a success goes to the app's callback; a failure is retried (at most
 * three times) through the pending queue.
 */
public final class MonitorResultHandler {
    public static final int MAX_RETRY = 3;

    public void onRequestSuccess(AdMonitorEvent event, boolean async) {
        DedupMonitor.monitorCache.remove(event.urlHash);
        if (event.monitorType == AdMonitorType.INTERACT_DEDUPLICATION) {
            DedupMonitor.requestedHashes.add(event.urlHash);
        }
        report("success", event, 0, null);
        CallbackDispatcher dispatcher = ResourceHolder.instance.callbackDispatcher;
        if (dispatcher == null) return;
        AdMonitorExtraParams extra = event.extraParams instanceof AdMonitorExtraParams ? (AdMonitorExtraParams) event.extraParams : null;
        int attempts = event.retryCount + 1;
        if (event.monitorType == AdMonitorType.CLICK) {
            dispatcher.onClick(attempts, event.urlHash, event.url, event.monitorType, extra);
        } else if (event.monitorType == AdMonitorType.EXPOSE) {
            dispatcher.onExpose(attempts, event.urlHash, event.url, event.monitorType, extra);
        } else {
            dispatcher.onInteract(event.monitorType, event.url, extra);
        }
    }

    public void onRequestFailure(AdMonitorEvent event, int code, String message, boolean async) {
        report("fail", event, code, message);
        if (event.retryCount < MAX_RETRY) {
            event.retryCount++;
            PendingRequestManagerHolder.instance.add(event);
        } else {
            DedupMonitor.monitorCache.remove(event.urlHash);
        }
    }

    /** Whether the request waits to be sent again. */
    public boolean willRetry(AdMonitorEvent event) {
        return PendingRequestManagerHolder.instance.pending.contains(event);
    }

    private static void report(String result, AdMonitorEvent event, int code, String message) {
        Map<String, Object> map = event.extraParams == null ? new HashMap<>() : MonitorUtils.jsonToMap(event.extraParams);
        map.put("host", event.host);
        map.put("url_hash", event.urlHash);
        map.put("retry_times", event.retryCount);
        if (message != null) {
            map.put("error_code", code);
            map.put("error_msg", message);
        }
        EventReporter.report("tanx_" + (event.monitorType == null ? "interact" : event.monitorType.name().toLowerCase()) + "_request_" + result, map);
    }
}
