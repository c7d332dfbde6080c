package com.milavex.sdk;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the request queue threads "milavex-net-N". */
public class NamedThreadFactory2 implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "milavex-net-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
