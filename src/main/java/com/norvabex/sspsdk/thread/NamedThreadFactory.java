/*
 * Creates non-daemon threads named from a prefix, a process-wide factory number and a per-factory
 * thread number. For example, if the second factory created uses the prefix "io", its threads are
 * named ssp_thread_io_p2t1, ssp_thread_io_p2t2, and so on. A priority outside 1 to 10 falls back
 * to 5.
 */
package com.norvabex.sspsdk.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public static final AtomicInteger poolCounter = new AtomicInteger (1);

    public final AtomicInteger threadCounter = new AtomicInteger (1);
    public final int priority;
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, 5);
    }

    public NamedThreadFactory(String namePrefix, int priority) {
        this.priority = priority;
        this.namePrefix = "ssp_thread_" + namePrefix + "_p" + poolCounter.getAndIncrement() + "t";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread (r, namePrefix + threadCounter.getAndIncrement());
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        int thrP = (priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) ? Thread.NORM_PRIORITY : priority;
        t.setPriority(thrP);

        return t;
    }
}
