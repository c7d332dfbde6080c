package com.milavex.sdk;

/** An SDK operation (such as opening a link) that failed. */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
