/*
 * Requests a URL with the given method and turns the response body into a JSONObject for a
 * JsonListener. It logs tracking-style progress messages on success and failure. Caching is
 * disabled.
 */
package com.milavex.sdk;

import org.json.JSONObject;

public class JsonRequest extends SdkRequest<JSONObject>{
    public JsonRequest(String url, JsonListener listener, int method) {
        super(url, method, listener);
        this.listener =listener;
        setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, 0));
        setShouldCache(false);
    }


    public interface JsonListener extends ApiResult.ErrorListener {


        void onResponse(JSONObject response);
    }

    @Override
    public ApiResult<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset from the response headers, or utf-8 when none
            // is given. Invalid JSON becomes a ParseError result.
            String jsonString = new String(response.body,
                    CacheHeaderUtils.parseCharset(response.headers,
                            "utf-8"));
            return ApiResult.fromData(new JSONObject(jsonString),
                    CacheHeaderUtils.parseCacheHeaders(response));
        } catch (Throwable je) {
            Logger2.logErrorWithThrowable("Json req parseNetworkResponse error: ", je);
            return ApiResult.fromError(new ParseError(je));
        }
    }

    public final JsonListener listener;

    @Override
    public void deliverError(RequestError error) {
        // Logs the failing URL, then leaves delivery of the error to the base class.
        Logger2.logError("send tracking: 2 fail url = "+getUrl());
        super.deliverError(error);
    }

    @Override
    public void deliverResponse(JSONObject response) {
        JsonListener listener;
        // The listener is read under the inherited lock and called outside it.
        synchronized (lock) {
            listener = this.listener;
        }
        Logger2.logInfo("send tracking: 3 success  url = "+getUrl());
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
