/*
 * Turns a list of monitoring URLs into one background send per valid URL. commitUrls reports
 * rejected entries through ReportHelper and posts a UrlCommitTask to the SDK thread for each
 * remaining entry. Settings are taken from the shared state when the committer is constructed.
 */
package request;

import android.net.Uri;
import android.text.TextUtils;

import com.tanx.exposer.achieve.AdMonitorCommitResult;
import com.tanx.exposer.achieve.AdMonitorType;

import java.util.List;

import config.AdMonitorExtraParams;
import config.MonitorSettings;
import config.ResourceHolder;
import network.ReportHelper;
import thread.ThreadUtils;
import util.MonitorUtils;

public class MonitorCommitter {
    public final  MonitorSettings settings;
    public final  AdMonitorType             monitorType;
    public final List<String>               urls;
    public  final AdMonitorExtraParams extraParams;

    public MonitorCommitter(
            AdMonitorType type,
            List<String> urls,
            AdMonitorExtraParams extraParams
    )
    {
        this.monitorType = type;
        this.urls = urls;
        this.extraParams =  extraParams;
        this.settings = ResourceHolder.instance.settings;
    }

    public AdMonitorCommitResult commitUrls()
    {
        for (String url : urls)
        {
            final String hash = MonitorUtils.md5(url);

            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(hash))
            {
                ReportHelper.reportError(monitorType, "url_is_empty_or_hash_error", extraParams);
                continue;
            }
            final String host = Uri.parse(url).getHost();

            // A string with no scheme, such as plain text, parses with no host and is rejected
            // here.
            if (TextUtils.isEmpty(host))
            {
                ReportHelper.reportError(
                        monitorType, "domain_not_right", extraParams);

                continue;
            }
            ThreadUtils.postDelayed2(new UrlCommitTask(this, url, host, hash), 0L);

        }

        // This is returned even when every URL was rejected. Sends happen later, and their outcome
        // is not reflected here.
        return AdMonitorCommitResult.COMMITED;
    }
}
