package com.tapsdk.tapad.internal.utils;

import android.net.Uri;
import android.webkit.WebSettings;

import com.tapsdk.tapad.AppContext;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Server hosts the SDK may use (from the "net_host_whitelist" flag) and the user agent sent to
 * them. An empty list allows every host.
 */
public class HostWhitelist {
    private static final HostWhitelist instance = new HostWhitelist();
    public final List<String> hosts = new CopyOnWriteArrayList<>();
    public volatile String userAgent = "";

    public static HostWhitelist getInstance() {
        return instance;
    }

    /**
     * Reads the WebView user agent; must run on the main thread.
     */
    public void init() {
        if (userAgent.length() == 0) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(AppContext.context);
            } catch (Throwable e) {
                userAgent = String.valueOf(System.getProperty("http.agent", ""));
            }
        }
    }

    public void update(JSONArray array) {
        synchronized (hosts) {
            hosts.clear();
            for (int i = 0; i < array.length(); i++) {
                String host = array.optString(i);
                if (host.length() > 0) {
                    hosts.add(host);
                }
            }
        }
    }

    /**
     * The given host URL when allowed, else the first whitelisted host, "" on bad input.
     */
    public String getHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return "";
        }
        String first;
        synchronized (hosts) {
            if (hosts.isEmpty() || hosts.contains(host)) {
                return url;
            }
            first = hosts.get(0);
        }
        return Uri.parse(url).buildUpon().authority(first).build().toString();
    }

    public String getFallbackHost(String url) {
        return url;
    }

    public String getUserAgent(String host) {
        synchronized (hosts) {
            return hosts.isEmpty() || hosts.contains(host) ? userAgent : "";
        }
    }
}
