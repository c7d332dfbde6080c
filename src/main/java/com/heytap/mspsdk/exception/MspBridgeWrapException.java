package com.heytap.mspsdk.exception;

/** A failure of the process bridge, with the bridge's error code. */
public class MspBridgeWrapException extends MspSdkException {
    public MspBridgeWrapException(String message, Throwable cause, int code) {
        super(message, cause, code);
    }
}
