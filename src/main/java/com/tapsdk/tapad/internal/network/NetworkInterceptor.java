/*
 * Wraps each OkHttp call with a sequential id and wall-clock timing. When logging is on, it hands
 * the request and either its response or its IOException to the configured NetworkInterpreter. The
 * builder supplies the flags and the interpreter, and building without an interpreter throws
 * IllegalStateException.
 */
package com.tapsdk.tapad.internal.network;

import com.tapsdk.tapad.internal.network.interpreter.NetworkInterpreter;
import com.tapsdk.tapad.internal.metrics.util.HeaderUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkInterceptor implements Interceptor {

    public final NetworkInterpreter interpreter;
    public final boolean logEnabled;

    public NetworkInterceptor(NetworkInterceptorBuilder networkInterceptorBuilder) {
        logEnabled = networkInterceptorBuilder.logEnabled;
        if (networkInterceptorBuilder.interpreter == null) {
            throw new IllegalStateException("NetworkInterpreter cannot be null");
        }
        interpreter = networkInterceptorBuilder.interpreter;
        // Sets a static flag, so the interceptor built most recently decides it for all of them.
        HeaderUtils.debugEnabled = networkInterceptorBuilder.debug;
    }

    /**
     * Ids start at 1, rise by one for each intercepted request and are shared across threads.
     */
    public final AtomicInteger requestCounter = new AtomicInteger(1);

    public static class NetworkInterceptorBuilder {
        /**
         * Logging defaults to on and debug to off.
         */
        public boolean logEnabled = true;
        public boolean debug = false;
        public NetworkInterpreter interpreter;

        public NetworkInterceptorBuilder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public NetworkInterceptorBuilder setInterpreter(NetworkInterpreter interpreter) {
            this.interpreter = interpreter;
            return this;
        }

        public NetworkInterceptor build() {
            return new NetworkInterceptor(this);
        }

        public NetworkInterceptorBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int requestId = requestCounter.getAndIncrement();
        okhttp3.Request request = chain.request();
        InterceptTiming interceptTiming = new InterceptTiming();
        Response response;
        try {
            interceptTiming.startTime = System.currentTimeMillis();
            response = chain.proceed(request);
            // If proceed throws, endTime stays 0 while startTime is already set.
            interceptTiming.endTime = System.currentTimeMillis();
        } catch (IOException ie) {
            if (logEnabled) {
                interpreter.recordFailure(
                        requestId,
                        interceptTiming,
                        request,
                        ie
                );
            }
            // The exception is rethrown after recording, so callers see the same failure.
            throw ie;
        }
        // When logging is on, the chain receives whatever response the interpreter returns.
        return logEnabled ? interpreter.recordResponse(
                requestId,
                interceptTiming,
                request,
                response
        ) : response;
    }

    public static class InterceptTiming {
        public long startTime;
        public long endTime;
    }
}
