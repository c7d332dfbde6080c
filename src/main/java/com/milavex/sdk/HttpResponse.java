/*
 * Immutable holder of a response's status code, header list, content length and body stream.
 */
package com.milavex.sdk;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class HttpResponse {

    public final InputStream getBody() {
        return this.body;
    }
    public final int getContentLength() {
        return this.contentLength;
    }
    public final List<Header> getHeaders() {
        // A read-only view over the stored list, so changes its owner makes to that list stay
        // visible.
        return  Collections.unmodifiableList(this.headers);
    }
    public final int getStatusCode() {
        return this.statusCode;
    }

    public final int statusCode;
    public final List<Header> headers;
    public final int contentLength;
    public final InputStream body;

    public HttpResponse(int statusCode, List<Header> headers) {
        // Header-only responses get -1 as length and a null body.
        this(statusCode, headers, -1, null);
    }

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.body = body;
    }

}
