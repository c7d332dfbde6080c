package com.heytap.mspsdk.exception;

/** Carries the cause of a failed invoke out of the interceptor chain. */
public class MspProxyException extends RuntimeException {
    public MspProxyException(Throwable cause) {
        super(cause);
    }
}
