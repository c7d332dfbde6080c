package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.interceptor.Chain;
import com.heytap.mspsdk.interceptor.Interceptor;

/** First link: ends the call's event record with its outcome. */
class InvokeStartInterceptor implements Interceptor<InvokeRequest, Object> {
    @Override
    public Object intercept(Chain<InvokeRequest, Object> chain) {
        InvokeRequest request = chain.getRequest();
        boolean ok = false;
        try {
            Object result = chain.proceed(request);
            ok = true;
            return result;
        } finally {
            request.eventRecorder.end(request.method.getName(), ok);
        }
    }
}
