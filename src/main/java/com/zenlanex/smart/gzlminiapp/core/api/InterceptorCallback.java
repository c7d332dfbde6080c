package com.zenlanex.smart.gzlminiapp.core.api;

/** How an interceptor disposed of an API call: handled itself, or passed on to the native layer. */
public interface InterceptorCallback {
    void onConsumed();

    void onNext();
}
