package com.tapsdk.tapad.internal.request;

/**
 * A failed call: the server's error code and message.
 */
public class ErrorInfo extends Exception {
    public final int code;

    public ErrorInfo(int code, String message) {
        super(message);
        this.code = code;
    }
}
