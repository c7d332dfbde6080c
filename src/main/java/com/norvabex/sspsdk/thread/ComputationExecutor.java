/*
 * Sets at most 4 core threads and a maximum of three times that, capped at 30. It drops the oldest
 * queued task when full.
 */
package com.norvabex.sspsdk.thread;

import java.util.concurrent.ThreadPoolExecutor;

final class ComputationExecutor extends BaseExecutor {

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        maximumPoolSize = Math.min(corePoolSize * 3, 30);

        threadFactory = new NamedThreadFactory("computation", 5);
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
