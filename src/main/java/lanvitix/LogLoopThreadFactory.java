/*
 * Names each thread of the switch-polling pool LogLoopThreadPool-N, using and incrementing the
 * counter kept in LogLoopThreadPools.
 */
package lanvitix;

import java.util.concurrent.ThreadFactory;

/**
 * 实例：日志循环管理线程
 */
public final class LogLoopThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "LogLoopThreadPool-" + LogLoopThreadPools.threadCounter++);
    }
}
