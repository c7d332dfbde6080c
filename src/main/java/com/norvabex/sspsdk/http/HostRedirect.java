package com.norvabex.sspsdk.http;

import android.net.Uri;

/**
 * The SDK's servers have placeholder hosts (*.example). This setting sends every request for such
 * a host to the server named by the system property "norvabex.server" (default
 * http://127.0.0.1:8080, this machine), keeping path and query.
 */
public final class HostRedirect {
    public static final String PROPERTY = "norvabex.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    private HostRedirect() {
    }

    public static String redirect(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.endsWith(".example")) {
            return url;
        }
        Uri server = Uri.parse(System.getProperty(PROPERTY, DEFAULT_SERVER));
        return uri.buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).build().toString();
    }
}
