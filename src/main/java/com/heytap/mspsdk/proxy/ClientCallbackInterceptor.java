package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.mspsdk.interceptor.Chain;
import com.heytap.mspsdk.interceptor.Interceptor;

/** Reports the permission state to the caller's ProxyCallback and stops a call without it (code 403). */
class ClientCallbackInterceptor implements Interceptor<InvokeRequest, Object> {
    private final ProxyCallback proxyCallback;

    ClientCallbackInterceptor(ProxyCallback proxyCallback) {
        this.proxyCallback = proxyCallback;
    }

    @Override
    public Object intercept(Chain<InvokeRequest, Object> chain) {
        InvokeRequest request = chain.getRequest();
        boolean granted = request.getBundle().getBoolean("msp_sdk_permission_granted", false);
        if (proxyCallback != null) proxyCallback.onPermission(request, granted);
        if (!granted) throw new MspProxyException(new MspSdkException("permission denied", null, 403));
        return chain.proceed(request);
    }
}
