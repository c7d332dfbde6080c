package com.heytap.mspsdk.exception;

/** Base of the errors a proxied MSP call reports, with a code. */
public class MspSdkException extends RuntimeException {
    public final int code;

    public MspSdkException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
