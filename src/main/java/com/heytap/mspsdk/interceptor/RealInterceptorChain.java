/*
 * Runs interceptors in order, one chain object per position. proceed calls the interceptor at
 * index and gives it a chain at index + 1; each interceptor passes the request on through that
 * chain, and the last one must answer without proceeding.
 */
package com.heytap.mspsdk.interceptor;

import com.heytap.mspsdk.log.MspLog;

import java.util.List;

/**
 * 链的标准实现
 *
 */
public class RealInterceptorChain<REQUEST, RESPONSE> implements Chain<REQUEST, RESPONSE> {
    public List<Interceptor<REQUEST, RESPONSE>> interceptors;

    // 终点在最右边的节点下标
    public int index;

    public final REQUEST request;

    public RealInterceptorChain(List<Interceptor<REQUEST, RESPONSE>> interceptors, int index, REQUEST request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public REQUEST getRequest() {
        return request;
    }

    @Override
    public RESPONSE proceed(REQUEST request) {
        // 如果不小心调用了多次 proceed() 需要阻止这种情况发生
        if (index < 0 || index >= interceptors.size()) {
            // With three interceptors, the chain at index 3 throws here instead of reading past
            // the list.
            throw new IndexOutOfBoundsException("interceptors out bounds");
        }

        // 创建一个新的链调用拦截器，设置链的终点在下一个结点，然后，将当前请求通过拦截器
        long startTime = System.currentTimeMillis();
        Interceptor<REQUEST, RESPONSE> interceptor = interceptors.get(index);
        // The passed request, not the stored field, moves on, so an interceptor can substitute it.
        RESPONSE response = interceptor.intercept(new RealInterceptorChain<>(interceptors, index + 1, request));
        // The time logged includes every later interceptor, since their calls nest inside this
        // one.
        MspLog.iIgnore("StandardListChain", interceptor.getClass().getSimpleName() + ", " + (System.currentTimeMillis() - startTime) + "ms");
        return response;
    }
}
