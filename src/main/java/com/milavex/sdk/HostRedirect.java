package com.milavex.sdk;

import java.net.URI;

/**
 * The SDK's servers have placeholder hosts (*.example) and a fixed test address (203.0.113.10).
 * This setting sends every request for such a host to the server named by the system property
 * "milavex.server" (default http://127.0.0.1:8080, this machine), keeping path and query.
 */
public final class HostRedirect {
    public static final String PROPERTY = "milavex.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    public static String redirect(String url) {
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if (host == null || !(host.endsWith(".example") || host.equals("203.0.113.10"))) {
                return url;
            }
            URI server = URI.create(System.getProperty(PROPERTY, DEFAULT_SERVER));
            return new URI(server.getScheme(), uri.getUserInfo(), server.getHost(), server.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment()).toString();
        } catch (Exception e) {
            return url;
        }
    }
}
