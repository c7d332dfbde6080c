package monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.tanx.exposer.achieve.AdMonitorCommitResult;
import com.tanx.exposer.achieve.AdMonitorEvent;
import com.tanx.exposer.achieve.AdMonitorType;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import config.AdMonitorExtraParams;
import network.ReportHelper;
import thread.ThreadUtils;
import util.MonitorUtils;

/**
 * Interact URLs that are sent once: a URL whose hash was already sent, or is being sent, is not
 * sent again.
 */
public final class DedupMonitor extends BaseMonitor {
    /** Hashes of URLs sent successfully. */
    public static final Set<String> requestedHashes = ConcurrentHashMap.newKeySet();
    /** Requests in flight or waiting to be sent again, by URL hash. */
    public static final ConcurrentHashMap<String, AdMonitorEvent> monitorCache = new ConcurrentHashMap<>();

    public DedupMonitor(List<String> urls, AdMonitorExtraParams extraParams) {
        super(AdMonitorType.INTERACT_DEDUPLICATION, urls, extraParams);
    }

    public AdMonitorCommitResult commitUrls() {
        for (String url : urls) {
            String hash = MonitorUtils.md5(url);
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(hash)) {
                ReportHelper.reportError(monitorType, "url_is_empty_or_hash_error", extraParams);
                continue;
            }
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                ReportHelper.reportError(monitorType, "domain_not_right", extraParams);
                continue;
            }
            ThreadUtils.postDelayed2(new MonitorRequestTask(this, url, host, hash), 0L);
        }
        return AdMonitorCommitResult.COMMITED;
    }
}
