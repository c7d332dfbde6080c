package com.milavex.sdk;

/** The server's answer could not be read. */
public class ParseError extends RequestError {
    public ParseError(HttpResponse2 response) {
        super(response);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
