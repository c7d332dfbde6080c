package com.milavex.sdk;

/** The server's answer could not be read. */
public class ParseError extends RequestError {
    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
