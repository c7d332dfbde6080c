// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): in memory, no network; a load is answered with ads built from the slot.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }
}
