package com.milavex.sdk;

/** The request's credentials were refused. */
public class AuthFailureError extends RequestError {
    public AuthFailureError() {
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
