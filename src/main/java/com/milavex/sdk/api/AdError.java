package com.milavex.sdk.api;

/** The errors the SDK reports to the app: a code and a message (some set per occurrence). */
public enum AdError {
    ERROR_AD_NOT_INIT(1001, "SDK not initialized"),
    ERROR_AD_INIT_FAIL(1002, "SDK init failed"),
    ERROR_AD_CODE_ID_EMPTY(1003, "code id is empty"),
    ERROR_AD_LOAD_FAIL_LOADING(1004, "ad is already loading"),
    ERROR_AD_NETWORK(2001, "network error"),
    ERROR_AD_BAD_REQUEST(2002, "bad request"),
    ERROR_AD_REQUEST(2003, "no fill"),
    ERROR_AD_INFORMATION_LOSE(2004, "ad information lost"),
    ERROR_AD_LOAD_TIMEOUT(2005, "ad load timeout"),
    ERROR_AD_FILE_DOWNLOAD(2006, "ad file download failed"),
    ERROR_AD_NOT_VALID(3001, "ad is not valid"),
    ERROR_AD_NOT_READY(3002, "ad is not ready"),
    ERROR_AD_PLAY(3003, "ad play error"),
    ERROR_AD_CONTAINER_IS_NULL(3004, "container is null"),
    ERROR_AD_CONTAINER_VISIBILITY(3005, "container is not visible or too small"),
    ERROR_AD_ACTIVITY_IS_NULL(3006, "activity is null"),
    ERROR_MACRO(4001, "tracking macro error"),
    ERROR_FEEDBACK(4002, "feedback");

    private final int errorCode;
    private String message;

    AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The error with this code, or null for a code the SDK does not define (e.g. a server code). */
    public static AdError getAdError(int errorCode) {
        for (AdError error : values()) {
            if (error.errorCode == errorCode) return error;
        }
        return null;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", message=" + message + "}";
    }
}
