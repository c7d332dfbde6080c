package com.milavex.sdk;

import java.util.concurrent.ThreadPoolExecutor;

/**
 *
 * @desc 线程池单例
 */
public final class ExecutorHolder {

    /**
     * 线程池
     */
    public static final ThreadPoolExecutor executor = ThreadPoolProvider.getExecutor();
}
