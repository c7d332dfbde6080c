/*
 * Names each new thread "AdThread-N", taking N from AdThreadPool's shared counter under the class
 * lock so that concurrent calls get distinct numbers.
 */
package adtask;

import java.util.concurrent.ThreadFactory;

public final class AdThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        StringBuilder name = new StringBuilder();
        name.append("AdThread-");
        synchronized (AdThreadPool.class) {
            name.append(AdThreadPool.threadCount++);
        }
        return new Thread(r, name.toString());
    }
}
