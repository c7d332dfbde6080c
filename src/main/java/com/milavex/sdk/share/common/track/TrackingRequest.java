/*
 * Sends a tracking request to a URL and hands back the raw network response unchanged, with
 * retries limited to between zero and three, one timeout value applied throughout, server errors
 * retried, and caching turned off. Failures are logged and then passed to the base class.
 * Successes are logged and given to the listener, which is read under the base class's lock.
 */
package com.milavex.sdk.share.common.track;

import com.milavex.sdk.ApiResult;
import com.milavex.sdk.DefaultRetryPolicy;
import com.milavex.sdk.NetworkResponse;
import com.milavex.sdk.Request;
import com.milavex.sdk.RequestError;
import com.milavex.sdk.SdkConfig2;
import com.milavex.sdk.Logger2;

public class TrackingRequest extends Request<NetworkResponse> {
    public final SuccessListener callback;

    public TrackingRequest(String url, int retryCount, SuccessListener successListener) {
        // The timeout comes from the shared SdkConfig2 instance at construction time.
        this(url, retryCount, SdkConfig2.getInstance().getRequestTimeout(), successListener);
    }

    public TrackingRequest(String url, int retryCount, int timeoutMs, SuccessListener successListener) {
        super(0, url, successListener);
        this.callback = successListener;
        setShouldRetryServerErrors(true);
        // Clamp the retry count to the range 0..3
        if (retryCount < 0) {
            retryCount = 0;
        } else if (retryCount > 3) {
            retryCount = 3;
        }
        // For example, a retryCount of 5 becomes 3 and -2 becomes 0 before reaching the policy.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, timeoutMs, retryCount, 0.0f));
        setShouldCache(false);
    }

    @Override
    public ApiResult<NetworkResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        // No parsing happens, so the listener receives the same response object.
        return ApiResult.fromData(networkResponse, null);
    }

    @Override
    public void deliverError(RequestError megError) {
        Logger2.logError("send tracking: 1 fail url = " + getUrl());
        super.deliverError(megError);
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        SuccessListener callback;
        String url;
        synchronized (lock) {
            callback = this.callback;
        }
        url = getUrl();
        Logger2.logInfoIfForced("send tracking: 4  success   url = " + url);
        // The listener may be null, in which case a success is only logged.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public int getPriority() {
        return 100;
    }

    public interface SuccessListener extends ApiResult.ErrorListener {
        void onSuccess(NetworkResponse networkResponse);
    }
}
