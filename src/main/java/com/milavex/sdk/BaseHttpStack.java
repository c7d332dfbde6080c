/*
 * Abstract transport that sends one Request with extra headers and returns an HttpResponse, or
 * fails with IOException or AuthFailureError.
 */
package com.milavex.sdk;

import java.io.IOException;
import java.util.Map;

public abstract class BaseHttpStack {
    public abstract HttpResponse performRequest(Request<?> request, Map<String, String> headers) throws IOException, AuthFailureError;
}
