package com.milavex.sdk;

import java.util.concurrent.Executor;

/** Delivers request results through an executor. */
public class ExecutorRequestCallback implements RequestCallback {
    public final Executor executor;

    public ExecutorRequestCallback(Executor executor) {
        this.executor = executor;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void deliverResponse(final Request<?> request, final ApiResult<?> response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) ((Request) request).deliverResponse(response.data);
            }
        });
    }

    @Override
    public void deliverError(final Request<?> request, final RequestError error) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) request.deliverError(error);
            }
        });
    }
}
