package com.norvabex.sspsdk.ad.request;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.info.AdZone;

/**
 * These are callbacks for receiving the returning ad data and error.
 */
public interface AdCallback {

    /**
     * Success callback for receiving the fetch ad data from adserver.
     *
     * @param adZone the response of adserver.
     */
    void onSuccess(@NonNull AdZone adZone);

    /**
     * Error callback for handling the error when something happen with adserver.
     *
     * @param errCode  the error code.
     * @param msg      the error message.
     */
    void onError(int errCode, @NonNull String msg);

}
