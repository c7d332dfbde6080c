/*
 * Sends one ad monitor request per URL hash and skips repeats using shared static state in
 * DedupMonitor. A hash already in requestedHashes only produces a duplicate report. A hash already
 * in monitorCache makes the task remove that cached entry from the PendingRequestManager queue.
 * Otherwise the task reports the request, fills macros into the URL, and claims the cache slot
 * with putIfAbsent. Only the task that claims the slot hands the URL to ExposeSender.
 */
package monitor;

import android.text.TextUtils;

import com.tanx.exposer.achieve.AdMonitorType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import expose.ExposeSender;
import request.DelegatingRequestExecutor;
import request.MonitorRequest;

public final class MonitorRequestTask implements Runnable {
    public final DedupMonitor monitor;
    public final String urlTemplate;
    public final String host;
    public final String urlHash;

    public MonitorRequestTask(DedupMonitor monitor, String urlTemplate, String host, String urlHash) {
        this.monitor = monitor;
        this.urlTemplate = urlTemplate;
        this.host = host;
        this.urlHash = urlHash;
    }

    @Override
    public final void run() {
        BaseMonitor request = monitor;
        String url = urlTemplate;
        String host = this.host;
        String urlHash = this.urlHash;
        AdMonitorType event = request.monitorType;
        if (DedupMonitor.requestedHashes.contains(urlHash)) {
            config.AdMonitorExtraParams params = request.extraParams;
            // A null monitorType leaves the event name with nothing after the trailing underscore.
            String eventName = "tanx_request_duplicated_" + (event != null ? event.name() : "");
            // Without extra params the duplicate is only logged, not reported.
            if (params == null) {
                util.LogUtils.logDebug(eventName, "AdMonitorExtraParams is null");
                return;
            }
            network.EventReporter.report(eventName, util.MonitorUtils.jsonToMap(params));
            return;
        }
        ConcurrentHashMap<String, com.tanx.exposer.achieve.AdMonitorEvent> cache = DedupMonitor.monitorCache;
        com.tanx.exposer.achieve.AdMonitorEvent cachedEntry = cache.get(urlHash);
        if (cachedEntry != null) {
            // A request for this URL already exists; drop it from the pending queue
            retry.PendingRequestManager manager = retry.PendingRequestManagerHolder.instance;
            // notifyUpdate runs only when this call actually removed the entry, so a concurrent
            // removal does not notify twice.
            if (manager.pending.contains(cachedEntry) && manager.pending.remove(cachedEntry)) {
                manager.notifyUpdate(cachedEntry, false);
            }
            config.AdMonitorExtraParams params = request.extraParams;
            if (params != null) {
                util.LogUtils.logDebug("tanx_deduplication_request_pending", params.toString());
            }
            return;
        }
        config.AdMonitorExtraParams params = request.extraParams;
        AdMonitorType evt = request.monitorType;
        String eventName;
        // Any other type, including null, falls through to the generic interact event name.
        if (evt == AdMonitorType.CLICK) {
            eventName = "tanx_click_request";
        } else if (evt == AdMonitorType.EXPOSE) {
            eventName = "tanx_expose_request";
        } else if (evt == AdMonitorType.INTERACT_DEDUPLICATION) {
            eventName = "tanx_interact_deduplication_request";
        } else {
            eventName = "tanx_interact_request";
        }
        if (params == null) {
            util.LogUtils.logDebug(eventName, "AdMonitorExtraParams is null");
        } else {
            // The report carries the params plus host and url_hash, so the event can be matched to
            // its cache key.
            HashMap map = util.MonitorUtils.jsonToMap(params);
            map.put("host", host);
            map.put("url_hash", urlHash);
            network.EventReporter.report(eventName, map);
        }
        JSONObject jsonParams = request.extraParams;
        String finalUrl = url;
        if (jsonParams != null) {
            // Replace macro placeholders in the URL with the values from macroArgs
            JSONObject macroArgs = jsonParams.optJSONObject("macroArgs");
            // Each non-empty key is replaced literally wherever it occurs, in key iteration order.
            // For example, key "__TS__" with value "123" turns "a?t=__TS__" into "a?t=123".
            if (url != null && macroArgs != null) {
                Iterator<String> keys = macroArgs.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = macroArgs.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        finalUrl = finalUrl.replace(key, value);
                    }
                }
            }
        }
        AdMonitorType monType = request.monitorType;
        // Throws NullPointerException here when settings is null, before any entry is cached.
        request.settings.getClass();
        // The entry keeps both the raw template and the substituted URL.
        com.tanx.exposer.achieve.AdMonitorEvent entry = new com.tanx.exposer.achieve.AdMonitorEvent(url, finalUrl, monType, host, urlHash);
        entry.extraParams = request.extraParams;
        // Later tasks with this hash take the cached-entry branch; only the task that stores the
        // entry sends the request.
        if (cache.putIfAbsent(urlHash, entry) != null) {
            return;
        }
        // The request goes to finalUrl, with the cached entry wrapped in the MonitorRequest.
        DelegatingRequestExecutor source = request.settings.dataProvider;
        ExposeSender networkRunnable = new ExposeSender(source);
        networkRunnable.executeWithUserAgent(finalUrl, new MonitorRequest(entry, false));
    }
}
