// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.tanx.exposer.achieve;

import org.json.JSONObject;

/** One monitor URL request: the raw URL, the URL sent (macros replaced), its type, host and hash. */
public class AdMonitorEvent {
    public final String url;
    public final String finalUrl;
    public final AdMonitorType monitorType;
    public final String host;
    public final String urlHash;
    /** Key of the request in the pending and recent lists: the URL hash. */
    public final String requestKey;
    public JSONObject extraParams;
    /** How many times the request was sent again after a failure. */
    public int retryCount;

    public AdMonitorEvent(String url, String finalUrl, AdMonitorType monitorType, String host, String urlHash) {
        this.url = url;
        this.finalUrl = finalUrl;
        this.monitorType = monitorType;
        this.host = host;
        this.urlHash = urlHash;
        this.requestKey = urlHash;
    }
}
