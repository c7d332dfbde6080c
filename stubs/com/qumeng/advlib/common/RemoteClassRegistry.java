// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): the classes the remote core implements, by the interface they stand for
package com.qumeng.advlib.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteClassRegistry {
    private static final RemoteClassRegistry INSTANCE = new RemoteClassRegistry();
    private final Map<Class<?>, Class<?>> classes = new ConcurrentHashMap<>();

    public static RemoteClassRegistry getInstance() { return INSTANCE; }

    public void register(Class<?> api, Class<?> impl) { classes.put(api, impl); }

    public Class<?> getRemoteClass(Class<?> api) { return classes.get(api); }
}
