/*
 * Runs requests on a thread pool. add wraps each request together with the HTTP stack and the
 * callback in a NetworkTask and submits it. finish removes a request from the active set and
 * notifies the listeners. The task queue refuses work while the pool can still grow, so a busy
 * pool adds threads up to its maximum before tasks start to wait.
 */
package com.milavex.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestExecutor {

    public final HttpStack cache;
    public final RequestCallback network;
    public final Set<Request<?>> activeRequests = new HashSet<Request<?>>();
    public BoundedTaskQueue taskQueue = new BoundedTaskQueue();
    public final List<RequestFinishedListener> finishedListeners = new ArrayList<RequestFinishedListener>();
    public ThreadPoolExecutor executor = null;


    /**
     * A null request, or one with an empty URL, is dropped and null is returned. Submit failures
     * such as rejection are logged, and the request is still returned.
     */
    public <T> Request<T> add(Request<T> request) {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return null;
        }
        try {
            executor.submit(new NetworkTask(cache, request, network));
        } catch (Exception e) {
            ErrorLogger.logError(e, "add request error");
        }
        return request;
    }

    public void start() {
        onStart();
    }

    public void onStart() {
    }

    public interface RequestFinishedListener<T> {
        /**
         * 当<code>request</code>已完成时候调用
         */
        public void onRequestFinished(Request<T> request);
    }

    /**
     * Listeners run on the thread that calls finish, in list order.
     */
    public <T> void finish(Request<T> request) {
        synchronized (activeRequests) {
            activeRequests.remove(request);
        }
        synchronized (finishedListeners) {
            for (RequestFinishedListener<T> listener : finishedListeners) {
                listener.onRequestFinished(request);
            }
        }
    }

    public RequestExecutor(HttpStack cache, int coreSize, int maxSize, RequestCallback network) {
        new AtomicInteger();
        this.cache = cache;
        this.network = network;
        // Threads beyond coreSize exit after 60 seconds idle. The queue receives the executor only
        // after the executor is built; until then offer behaves as a plain unbounded queue.
        executor = new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS,
                taskQueue, new NamedThreadFactory2());
        taskQueue.setExecutor(executor);
    }

    /**
     * Refuses to queue a task while the pool can still grow, so new threads are started before tasks wait.
     */
    public static class BoundedTaskQueue extends LinkedBlockingQueue<Runnable> {

        private ThreadPoolExecutor executor = null;

        public void setExecutor(ThreadPoolExecutor executor) {
            this.executor = executor;
        }

        /**
         * ThreadPoolExecutor starts a new thread when offer returns false and the pool is below
         * its maximum. With core 2 and maximum 5, if both threads are busy, a third task is
         * refused here and a third thread runs it. Once 5 threads are busy, tasks queue.
         */
        @Override
        public boolean offer(Runnable runnable) {
            if (executor != null && executor.getActiveCount() >= executor.getPoolSize() &&
                    executor.getPoolSize() < executor.getMaximumPoolSize()) {
                return false;
            }
            return super.offer(runnable);
        }
    }

}
