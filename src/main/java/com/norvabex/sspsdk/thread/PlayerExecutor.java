/*
 * Keeps the parent's single worker, which never times out, but uses a 128-slot queue that drops
 * its oldest task when full.
 */
package com.norvabex.sspsdk.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

final class PlayerExecutor extends SingleThreadExecutor {

    @Override
    public void configure() {
        super.configure();

        workQueue = new LinkedBlockingQueue<> ((int)Math.pow(2, 7)); // capacity: 128
        threadFactory = new NamedThreadFactory ("ssp_player", 5);
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
