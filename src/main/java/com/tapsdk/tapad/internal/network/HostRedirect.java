package com.tapsdk.tapad.internal.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's servers have placeholder hosts (*.example). This setting sends every request for such
 * a host to the server named by the system property "tapad.server" (default http://127.0.0.1:8080,
 * this machine), keeping path and query.
 */
public class HostRedirect implements Interceptor {
    public static final String PROPERTY = "tapad.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    public static HttpUrl redirect(HttpUrl url) {
        if (!url.host().endsWith(".example")) {
            return url;
        }
        HttpUrl server = HttpUrl.get(System.getProperty(PROPERTY, DEFAULT_SERVER));
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = redirect(request.url());
        if (target != request.url()) {
            request = request.newBuilder().url(target).build();
        }
        return chain.proceed(request);
    }
}
