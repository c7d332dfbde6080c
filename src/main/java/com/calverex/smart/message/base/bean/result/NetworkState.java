package com.calverex.smart.message.base.bean.result;

/**
 * State of a message request: loading, success, or failed with the server's code and message.
 */
public class NetworkState {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    public static final NetworkState LOADING = new NetworkState(STATUS_LOADING, null, null);
    public static final NetworkState SUCCESS = new NetworkState(STATUS_SUCCESS, null, null);

    private final int status;
    private final String code;
    private final String msg;

    private NetworkState(int status, String code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    public static NetworkState failed(String code, String msg) {
        return new NetworkState(STATUS_FAILED, code, msg);
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
