/*
 * Sets at most 4 core threads and a maximum of at least 10, keeping the base queue and discard
 * policy.
 */
package com.norvabex.sspsdk.thread;

final class IoExecutor extends BaseExecutor {

    protected IoExecutor() {
        super();
    }

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        maximumPoolSize = Math.max(cpuCount * 2 + 1, 10);
        threadFactory = new NamedThreadFactory("io", 5);
    }
}
