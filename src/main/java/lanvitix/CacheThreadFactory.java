/*
 * Names each worker of the cache pool CacheThreadPool-N, taking N from the counter in
 * CacheThreadPools and incrementing it for every new thread.
 */
package lanvitix;

import java.util.concurrent.ThreadFactory;

/**
 * 子线程创建工厂
 *
 */
public final class CacheThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "CacheThreadPool-" + CacheThreadPools.threadCounter++);
    }
}
