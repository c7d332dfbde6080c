package com.tapsdk.tapad.constants;

/**
 * Error codes passed to the load and render listeners.
 */
public enum ErrorCodeEnum {
    COMMON_PARAM_INTERERROR(400, "invalid parameter"),
    COMMON_NO_AD(1001, "no ad"),
    COMMON_NETWORK_ERROR(1002, "network error");

    private final int code;
    private final String message;

    ErrorCodeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
