package com.milavex.sdk;

/** Runs one request on a queue thread: perform, retry by its policy, parse, deliver. */
public class NetworkTask implements Runnable {
    public final HttpStack network;
    public final Request<?> request;
    public final RequestCallback delivery;

    public NetworkTask(HttpStack network, Request<?> request, RequestCallback delivery) {
        this.network = network;
        this.request = request;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (!request.isCanceled()) {
            try {
                NetworkResponse response = network.performRequest(request);
                ApiResult<?> result = request.parseNetworkResponse(response);
                if (result.error != null) {
                    delivery.deliverError(request, result.error);
                } else {
                    delivery.deliverResponse(request, result);
                }
                return;
            } catch (RequestError error) {
                NetworkResponse answer = error.networkResponse;
                if (answer != null && !(answer.statusCode >= 500 && request.shouldRetryServerErrors)) {
                    delivery.deliverError(request, request.parseNetworkError(error));
                    return;
                }
                try {
                    request.getRetryPolicy().onFailure(error);
                } catch (RequestError last) {
                    delivery.deliverError(request, request.parseNetworkError(last));
                    return;
                }
            } catch (Throwable e) {
                Logger2.logErrorWithThrowable("request failed: " + request.getUrl(), e);
                delivery.deliverError(request, new RequestError(e));
                return;
            }
        }
    }
}
