/*
 * Uses one worker with a 30-second idle timeout, so the thread ends when idle.
 */
package com.norvabex.sspsdk.thread;

class LogExecutor extends BaseExecutor {

    @Override
    public void configure() {
        corePoolSize = 1;
        maximumPoolSize = 1;
        keepAliveTime = 30;

        threadFactory = new NamedThreadFactory("log", 5);

        allowCoreTimeout = true;
    }
}
