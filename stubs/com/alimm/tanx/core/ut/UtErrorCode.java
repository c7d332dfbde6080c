// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.alimm.tanx.core.ut;

public enum UtErrorCode {
    CRASH_ERROR(1000, "crash"),
    NETWORK_DOWNLOAD_EXCEPTION(2001, "download exception"),
    NETWORK_ONLY_ONE_NET_ERROR_EXCEPTION(2002, "only one request at a time");

    private final int code;
    private final String msg;

    UtErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getIntCode() { return code; }

    public String getMsg() { return msg; }
}
