package com.heytap.mspsdk.proxy;

import android.os.Parcelable;

import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.interceptor.Chain;
import com.heytap.mspsdk.interceptor.Interceptor;

import java.lang.reflect.InvocationTargetException;

/**
 * Last link in local mode: runs the call in the SDK. A Class target is instantiated first, through
 * its (Parcelable) constructor when a parcelable is given, else its no-argument one.
 */
class LocalInvokeInterceptor implements Interceptor<InvokeRequest, Object> {
    private final Parcelable parcelable;

    LocalInvokeInterceptor(Parcelable parcelable) {
        this.parcelable = parcelable;
    }

    @Override
    public Object intercept(Chain<InvokeRequest, Object> chain) {
        InvokeRequest request = chain.getRequest();
        request.recordTime("localInvokeStart");
        try {
            Object target = request.target;
            if (target instanceof Class) {
                Class<?> cls = (Class<?>) target;
                target = parcelable != null ? cls.getConstructor(Parcelable.class).newInstance(parcelable)
                        : cls.getConstructor().newInstance();
            }
            return request.method.invoke(target, request.args);
        } catch (InvocationTargetException e) {
            throw new MspProxyException(e.getCause());
        } catch (Exception e) {
            throw new MspProxyException(e);
        }
    }
}
