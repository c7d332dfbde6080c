package com.heytap.mspsdk.exception;

/** Any other failure of a proxied call (code -1). */
public class MspUnHandledException extends MspSdkException {
    public MspUnHandledException(Throwable cause) {
        super(String.valueOf(cause), cause, -1);
    }
}
