/*
 * Runs session requests off the caller's thread. Each requestSession call bundles its arguments
 * with the shared cipher manager into a SessionTask and submits it to a pool that is built on
 * first use and then reused.
 */
package qrom.component.wup.session;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.crypto.asym.AsymCipherManager;

class SessionExecutor {
    /**
     * Volatile so that the double-checked creation in getExecutor never lets another thread see a
     * half-built pool.
     */
    public volatile ThreadPoolExecutor executor;
    public AsymCipherManager cipherManager;

    public SessionExecutor(AsymCipherManager asymCipherManager) {
        this.cipherManager = asymCipherManager;
    }

    public final ThreadPoolExecutor getExecutor() {
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    // With an unbounded queue, threads beyond the core size are never created, so
                    // tasks run one at a time in submission order.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable command) {
                            return new Thread(command, "AsymSession");
                        }
                    }, new ThreadPoolExecutor.AbortPolicy());
                    // Lets the single thread exit after 60 idle seconds, so no thread is kept
                    // alive between bursts of requests.
                    pool.allowCoreThreadTimeOut(true);
                    this.executor = pool;
                }
            }
        }
        return this.executor;
    }

    public void requestSession(long requestId, String packageName, RunEnvType envType, IWorkRunner runner, SessionCallback callback) {
        // The SessionTask constructor can throw IllegalArgumentException before anything is
        // queued, so bad arguments surface to the caller here.
        getExecutor().execute(new SessionTask(requestId, packageName, envType, this.cipherManager, runner, callback));
    }
}
