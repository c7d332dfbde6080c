/*
 * Sends one screened monitoring URL on the SDK thread. It first substitutes macros from the extra
 * params' macroArgs into the URL, then logs the request under a tag chosen by event type. Finally
 * it sends the substituted URL as a non-async MonitorRequest, so results take the SuccessTask and
 * FailureTask path.
 */
package request;

import android.text.TextUtils;

import com.tanx.exposer.achieve.AdMonitorEvent;
import com.tanx.exposer.achieve.AdMonitorType;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import config.AdMonitorExtraParams;
import expose.ExposeSender;
import network.EventReporter;
import util.LogUtils;
import util.MonitorUtils;

public final class UrlCommitTask implements Runnable {
    public final MonitorCommitter committer;
    public final String           url;
    public final String           host;
    public final String           urlHash;

    public UrlCommitTask(MonitorCommitter committer, String url, String host, String urlHash)
    {
        this.committer = committer;
        this.url = url;
        this.host = host;
        this.urlHash = urlHash;
    }

    @Override
    public final void run()
    {
        MonitorCommitter committer = this.committer;
        final String url = this.url;
        final String host = this.host;
        final String urlHash = this.urlHash;

        //解析宏
        String finalUrl;

        // Macros are applied only when the extra params, the URL and a macroArgs object all exist;
        // otherwise the URL goes out unchanged.
        if(committer.extraParams != null)
        {
            final JSONObject macroArgs = committer.extraParams.optJSONObject("macroArgs");

            if(url != null && macroArgs != null)
            {
                String replacedUrl = url;
                Iterator<String> iterator = macroArgs.keys();
                while (iterator.hasNext())  {
                    String k = iterator.next();
                    String v = macroArgs.optString(k);
                    if(TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) continue;
                    // Replacement is literal, covers all occurrences and runs in key order, with
                    // each pass working on the previous result. For example, a URL ending in
                    // ts=__TS__ with macroArgs {__TS__: 123} becomes ts=123. Pairs with an empty
                    // key or value are skipped.
                    replacedUrl = replacedUrl.replace(k, v);
                }
                finalUrl = replacedUrl;
            }
            else
            {
                finalUrl = url;
            }
        }
        else finalUrl = url;

        //log
        final AdMonitorExtraParams params = committer.extraParams;
        final String reqType;
        {
            String tag;
            AdMonitorType t = committer.monitorType;
            if(t  == AdMonitorType.CLICK)
            {
                tag = "tanx_click_request";
            }
            else if(t  == AdMonitorType.EXPOSE)
            {
                tag = "tanx_expose_request";
            }
            else if(t  == AdMonitorType.INTERACT_DEDUPLICATION)
            {
                tag = "tanx_interact_deduplication_request";
            }
            else
            {
                // INTERACT falls through to this tag, and so does any other type or a null type.
                tag = "tanx_interact_request";
            }
            reqType = tag;
        }

        if(params == null)
        {
            LogUtils.logDebug(reqType, "AdMonitorExtraParams is null");
        }
        else
        {
            // The event report carries every extra-params field plus the host and url hash. With
            // no params, only a debug log is written.
            final HashMap map = MonitorUtils.jsonToMap(params);
            map.put("host", host);
            map.put("url_hash", urlHash);
            EventReporter.report(reqType, map);
        }

        final DelegatingRequestExecutor dataProvider = committer.settings.dataProvider;

        // The event keeps both the original URL and the substituted one.
        AdMonitorEvent event = new AdMonitorEvent(url, finalUrl, committer.monitorType, host, urlHash);
        
        event.extraParams = committer.extraParams;

        ExposeSender httpClient = new ExposeSender(dataProvider);

        MonitorRequest request = new MonitorRequest(event, false);

        httpClient.executeWithUserAgent(finalUrl, request);
    }
}
