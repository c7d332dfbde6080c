package com.tapsdk.tapad.internal.network.interpreter;

import com.tapsdk.tapad.internal.network.NetworkInterceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Told about each call NetworkInterceptor sees; recordResponse returns the response to pass on.
 */
public interface NetworkInterpreter {
    Response recordResponse(int requestId, NetworkInterceptor.InterceptTiming timing, Request request, Response response);

    void recordFailure(int requestId, NetworkInterceptor.InterceptTiming timing, Request request, IOException error);
}
