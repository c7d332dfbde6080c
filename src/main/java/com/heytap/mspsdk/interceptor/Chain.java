package com.heytap.mspsdk.interceptor;

/** One position in an interceptor chain: proceed runs the interceptors from here on. */
public interface Chain<R, S> {
    R getRequest();

    S proceed(R request);
}
