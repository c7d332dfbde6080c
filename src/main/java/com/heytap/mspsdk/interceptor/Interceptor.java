package com.heytap.mspsdk.interceptor;

/**
 * 任务节点拦截器
 *
 */
public interface Interceptor<R, S> {
    /**
     * 拦截器
     *
     * @param chain 拦截器的链
     * @return 结果
     */
    S intercept(Chain<R, S> chain);
}
