/*
 * Names each pool thread from the shared LogThreadPool.threadCounter; for example, counter 5 gives
 * "LogThreadPool-5" and leaves 6.
 */
package log;

import lanvitix.LogThreadPool;

import java.util.concurrent.ThreadFactory;

public final class LogPoolThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        long count = LogThreadPool.threadCounter;
        LogThreadPool.threadCounter = 1 + count;
        return new Thread(runnable, "LogThreadPool-" + count);
    }
}
