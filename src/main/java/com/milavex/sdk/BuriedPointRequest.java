/*
 * Queues an encrypted event report and passes the outcome to a listener. sendBuriedPoint rejects
 * an empty body, builds a request aimed at the configured tick URL and adds it to the shared
 * network queue. The constructor AES-encrypts the body with the key from getKey, Base64-encodes it
 * URL-safe and wraps it as the "data" field of a JSON object, which getBody returns. When the
 * queue finishes, deliverResponse or deliverError reads the listener under lock and forwards to
 * onSuccess or onError.
 */
package com.milavex.sdk;

import android.util.Base64;

import org.json.JSONObject;

/**
 * @Description: 埋点事件上报
 */
public class BuriedPointRequest extends SdkRequest<NetworkResponse> {
    public final ResponseListener listener;

    /**
     * 发送埋点事件
     */
    public static void sendBuriedPoint(String body, ResponseListener listener) {
        // Null and empty bodies fail at once through the listener and never reach the queue. With
        // a null listener, every failure path here is silent.
        if (body == null || body.isEmpty()) {
            if (listener != null) {
                listener.onError(new RequestError("body is empty"));
            }
            return;
        }
        if (NetworkHelper.getNetworkQueue() != null) {
            try {
                BuriedPointRequest request = new BuriedPointRequest(SdkConfig2.getInstance().getTickUrl(), body, listener);
                NetworkHelper.getNetworkQueue().add(request);
            } catch (Throwable e) {
                Logger2.logErrorWithThrowable("BuriedPointRequest error: ", e);
                if (listener != null) {
                    listener.onError(new RequestError("network is disconnect "));
                }
            }
        } else {
            if (listener != null) {
                listener.onError(new RequestError("BuriedPointRequestQueue is empty"));
            }
        }
    }

    public interface ResponseListener {
        void onError(RequestError error);

        void onSuccess();
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public ApiResult<NetworkResponse> parseNetworkResponse(NetworkResponse response2) {
        return ApiResult.fromData(response2, null);
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        // The listener is copied under the shared lock, and the callback then runs outside it.
        ResponseListener listener;
        synchronized (lock) {
            listener = this.listener;
        }
        Logger2.logDebug("send log: success url = " + getContentType());
        Logger2.logLong("adgainsdk", " \n\n BuriedPointRequest = " + response.toString() + "  \n\n");
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void deliverError(RequestError error) {
        ResponseListener listener;
        synchronized (lock) {
            listener = this.listener;
        }
        Logger2.logInfo("send log: onErrorResponse url = " + getContentType());
        if (listener != null) {
            listener.onError(error);
        }
    }

    public byte[] body = null;

    public BuriedPointRequest(String url, String postBody, ResponseListener listener) {
        super(url, 1, null);
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(5000, 2, 0.0f));
        setShouldCache(false);
        try {
            Logger2.logInfoIfForced("BuriedPointRequest url = " + url);
            Logger2.logInfoIfForced("BuriedPointRequest body = " + postBody);

            // If key lookup, encryption or JSON building throws, the error is only logged and body
            // stays null, so getBody returns null for this request.
            final byte[] keyBytes = getKey().getBytes();
            String params = Base64.encodeToString(AesCrypto.encrypt(postBody.getBytes(), keyBytes), Base64.URL_SAFE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", params);
            body = jsonObject.toString().getBytes();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("BuriedPointRequest error: ", e);
        }
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
