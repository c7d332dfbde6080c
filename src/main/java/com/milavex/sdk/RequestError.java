package com.milavex.sdk;

import android.text.TextUtils;

public class RequestError extends Exception {
    protected String message;
    public final HttpResponse2 response;

    public RequestError() {
        super();
        response = null;
    }

    /**
     * With a null response no message is set, and getMessage falls back to the superclass value.
     */
    public RequestError(HttpResponse2 response) {
        super();
        this.response = response;
        if (response != null) {
            this.message = String.format("http request error status code " + response.statusCode);
        }
    }

    public RequestError(Throwable cause) {
        super(cause);
        response = null;
    }

    public RequestError(String message) {
        super(message);
        response = null;
    }

    public void setRetryDelay(long retryDelayMillis) {

    }

    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(this.message)) {
            return message;
        }
        return super.getMessage();
    }

}
