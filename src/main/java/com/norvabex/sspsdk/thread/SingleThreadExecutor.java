/*
 * Uses one worker that never times out, so queued tasks run one at a time in submission order.
 */
package com.norvabex.sspsdk.thread;

class SingleThreadExecutor extends BaseExecutor {

    @Override
    public void configure() {
        corePoolSize = 1;
        maximumPoolSize = 1;
        keepAliveTime = 0;

        threadFactory = new NamedThreadFactory("single", 5);

        allowCoreTimeout = false;
    }
}
