/*
 * Hands out the installed factory's executor, or a freshly created IoThreadPool on every call when
 * no factory is set.
 */
package com.milavex.sdk;

import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolProvider {

    public static volatile ExecutorFactory factory;

    public interface ExecutorFactory {
        ThreadPoolExecutor create();
    }

    public static ThreadPoolExecutor getExecutor() {
        return factory != null ? factory.create() : new IoThreadPool();
    }

}
