package com.milavex.sdk;

/** Why no OAID could be read. */
public class OaidError extends Exception {
    public OaidError(String message) {
        super(message);
    }
}
