package com.norvabex.sspsdk.ssp.callback;

/**
 * Error half of every load listener: code and message of a failed load.
 */
public interface AdErrorCallback {
    void onError(int code, String message);
}
