/*
 * Handles every call on a dynamic proxy by running it through an interceptor chain and mapping
 * failures to SDK exceptions. invoke builds an InvokeRequest around the proxied target, then lists
 * interceptors: a start step, then permission and callback steps when remote mode and permission
 * checks are both on, then a remote or local invocation step. It proceeds from index 0 and records
 * timestamps around the chain. The constructor fields are shared by every call through one proxy.
 */
package com.heytap.mspsdk.proxy;

import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.mspsdk.core.MspContext;
import com.heytap.mspsdk.core.MspEnvironment;
import com.heytap.mspsdk.event.EventProvider;
import com.heytap.mspsdk.event.EventRecorder;
import com.heytap.mspsdk.exception.MspBridgeWrapException;
import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.mspsdk.exception.MspUnHandledException;
import com.heytap.mspsdk.interceptor.Chain;
import com.heytap.mspsdk.interceptor.Interceptor;
import com.heytap.mspsdk.interceptor.RealInterceptorChain;
import com.heytap.mspsdk.log.MspLog;
import com.opos.process.bridge.provider.BridgeException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * 代理执行处理器
 * 执行拦截器链，串通整个事务流程
 *
 */
class ProxyHandler implements InvocationHandler {
    public final ProxyCallback proxyCallback;
    public final Object proxied;
    public final EventProvider eventTracker;
    public final Parcelable parcelable;
    public final Bundle extras;

    public ProxyHandler(ProxyCallback proxyCallback
            , Object proxied
            , Parcelable parcelable
            , Bundle extras
            , EventProvider eventTracker) {
        this.proxyCallback = proxyCallback;
        this.proxied = proxied;
        this.eventTracker = eventTracker;
        this.parcelable = parcelable;
        this.extras = extras;
    }

    @Override
    public Object invoke(Object object, Method method, Object[] args) throws Throwable {
        try {
            // Each call gets its own recorder; without an EventProvider the default one is used.
            EventRecorder eventRecorder = eventTracker != null ? eventTracker.createRecorder()
                    : new EventProvider.DefaultEventRecorder();
            eventRecorder.start();
            // 获取 MspEnvironment
            MspEnvironment env = MspEnvironment.getInstance(MspContext.getInstance().getContext());
            // 初始化请求
            InvokeRequest request = new InvokeRequest(proxied, method, args, env, extras, eventRecorder);

            // invokeStart, chainProceedStart and chainProceedEnd go into the request's time
            // recorder; the last is written only when the chain returns normally.
            request.recordTime("invokeStart");
            // 初始化责任链
            List<Interceptor<InvokeRequest, Object>> standardList = new LinkedList<>();
            // 添加流程开始管理
            standardList.add(new InvokeStartInterceptor());

            // 当启用权限管理检测时，添加更多拦截器采集权限状态和上报
            if (env.isRemoteMode() && MspEnvironment.isPermissionEnabled()) {
                // 添加权限检测手段
                standardList.add(new PermissionInterceptor());
                // 添加权限状态上报
                standardList.add(new ClientCallbackInterceptor(proxyCallback));
            }

            // 当被调用者不是 Class 并且运行在外部组件时（Activity/Service/Provider），直接添加远程调用
            // 当被调用者是 Class 或者运行在本地 SDK，执行本地调用
            if (env.isRemoteMode() && !(proxied instanceof Class)) {
                // The remote step needs remote mode and a target that is not a Class; every other
                // case takes the local step.
                standardList.add(new RemoteInvokeInterceptor());
            } else {
                standardList.add(new LocalInvokeInterceptor(parcelable));
            }

            // 设置责任链第一根节点并执行
            Chain<InvokeRequest, Object> chain = new RealInterceptorChain<>(standardList, 0, request);
            //责任链开始操作
            request.recordTime("chainProceedStart");
            // Index 0 runs InvokeStartInterceptor first; the invocation step added last ends the
            // chain.
            Object response = chain.proceed(request);
            //责任链结束操作
            request.recordTime("chainProceedEnd");
            // This becomes the proxy method's return value, so it must fit the declared return
            // type.
            return response;
        } catch (Throwable e) {
            // Every failure is logged before being rethrown or wrapped.
            MspLog.e(e);
            if (e instanceof MspProxyException) {
                // For an MspProxyException the cause decides what is thrown. A BridgeException
                // becomes an MspBridgeWrapException with its message and code, and an
                // MspSdkException is thrown as is. Any other cause is wrapped in
                // MspUnHandledException.
                Throwable cause = e.getCause();
                if (cause != null) {
                    if (cause instanceof BridgeException) {
                        BridgeException bridgeException = (BridgeException) cause;
                        int errorCode = bridgeException.getCode();
                        MspBridgeWrapException mspBridgeWrapException =
                                new MspBridgeWrapException(bridgeException.getMessage(), bridgeException, errorCode);
                        throw mspBridgeWrapException;
                    } else if (cause instanceof MspSdkException) {
                        throw cause;
                    } else {
                        throw new MspUnHandledException(cause);
                    }
                }
            }

            // Reached by an MspProxyException without a cause and by all other throwables:
            // MspSdkException passes through, and anything else is wrapped.
            if (e instanceof MspSdkException) {
                throw e;
            } else {
                throw new MspUnHandledException(e);
            }
        }
    }
}
