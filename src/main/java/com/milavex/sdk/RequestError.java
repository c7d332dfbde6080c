/*
 * An exception that can carry a network response. When built from a response, getMessage reports
 * that response's status code instead of the superclass message.
 */
package com.milavex.sdk;

import android.text.TextUtils;

public class RequestError extends Exception {
    protected String message;
    public final NetworkResponse networkResponse;

    public RequestError() {
        super();
        networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        super();
        this.networkResponse = response;
        if (response != null) {
            this.message = String.format("http request error status code " + response.statusCode);
        }
    }

    public RequestError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public RequestError(String message) {
        super(message);
        networkResponse = null;
    }

    public void setRetryDelay(long retryDelayMillis) {

    }

    @Override
    public String getMessage() {
        // Only the response constructor sets message. The other constructors fall back to the text
        // Exception holds from its message or cause.
        if (!TextUtils.isEmpty(this.message)) {
            return message;
        }
        return super.getMessage();
    }

}
