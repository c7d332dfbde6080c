package com.tapsdk.tapad.internal.network.exception;

/**
 * A reply with an HTTP status outside 2xx; body is the raw reply text.
 */
public class HttpResponseException extends Exception {
    public final int statusCode;
    public final String body;

    public HttpResponseException(int statusCode, String body) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.body = body;
    }
}
