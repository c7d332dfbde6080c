/*
 * Uses the same sizing as the IO pool, but requests priority 10, the highest, for its threads.
 */
package com.norvabex.sspsdk.thread;

final class TrackingExecutor extends BaseExecutor {

    protected TrackingExecutor() {
        super();
    }

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        maximumPoolSize = Math.max(cpuCount * 2 + 1, 10);

        threadFactory = new NamedThreadFactory("tracking", 10);
    }
}
