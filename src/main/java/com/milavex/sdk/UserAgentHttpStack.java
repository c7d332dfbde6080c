/*
 * Sends each request through a HurlStack built with the given SSL socket factory, after setting
 * the User-Agent header from NetworkHelper.
 */
package com.milavex.sdk;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLSocketFactory;

class UserAgentHttpStack extends BaseHttpStack {
    public BaseHttpStack delegate;

    public UserAgentHttpStack(SSLSocketFactory sslSocketFactory) {
        FlagHolder.isEnabled();
        if (this.delegate == null) {
            this.delegate = new HurlStack(null, sslSocketFactory);
        }
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // A null or empty map is replaced with a new TreeMap. A non-empty map from the caller is
        // changed in place, and any User-Agent it already held is overwritten.
        if (additionalHeaders == null || additionalHeaders.isEmpty()) {
            additionalHeaders = new TreeMap<>();
        }
        additionalHeaders.put(HeaderName.USER_AGENT.getValue(), NetworkHelper.getUserAgent());
        Logger2.logInfoIfForced(" httpStack = " + delegate + "    url = "+request.getUrl());
        return delegate.performRequest(request, additionalHeaders);
    }
}
