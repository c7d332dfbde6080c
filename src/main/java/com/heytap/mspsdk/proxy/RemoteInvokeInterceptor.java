package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.interceptor.Chain;
import com.heytap.mspsdk.interceptor.Interceptor;

import java.lang.reflect.InvocationTargetException;

/** Last link in remote mode: calls the bridge client, which carries the request bundle to the MSP app. */
class RemoteInvokeInterceptor implements Interceptor<InvokeRequest, Object> {
    @Override
    public Object intercept(Chain<InvokeRequest, Object> chain) {
        InvokeRequest request = chain.getRequest();
        request.recordTime("remoteInvokeStart");
        try {
            return request.method.invoke(request.target, request.args);
        } catch (InvocationTargetException e) {
            throw new MspProxyException(e.getCause());
        } catch (Exception e) {
            throw new MspProxyException(e);
        } finally {
            request.recordTime("remoteInvokeEnd");
        }
    }
}
