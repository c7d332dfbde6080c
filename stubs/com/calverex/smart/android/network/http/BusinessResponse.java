// Stand-in for the smart-home cloud SDK (com.calverex): envelope of a cloud answer
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    private final boolean success;
    public final String errorCode, errorMsg;
    public String result;

    /** A successful answer served from a cache. */
    public BusinessResponse() { this(true, null, null); }

    public BusinessResponse(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() { return success; }
    public String getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
