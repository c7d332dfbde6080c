/*
 * Queues download items and runs them through a RequestExecutor, with at most maxSize started at a
 * time. obtain reuses an entry matching file path and URL or appends a new one, then trim starts
 * waiting entries in list order until maxSize are active. A started entry wraps the caller's
 * listener so that success or error removes it through release, which trims again and starts the
 * next waiting entry. Each read or change of the shared entries list locks on that list.
 */
package com.milavex.sdk;

import java.util.LinkedList;

public class RequestPool {
    public final LinkedList<PoolEntry> entries = new LinkedList<PoolEntry>();
    public final RequestExecutor executor;
    public final int maxSize;

    public class PoolEntry {

        public DownloadItem request;
        public DownloadRequest task;
        public DownloadRequest.TaskListener listener;
        /**
         * 0 is waiting, 1 started, 3 succeeded; start only proceeds from 0, so trim can call it on
         * every entry without restarting any.
         */
        public int state;

        public PoolEntry(DownloadItem r, DownloadRequest.TaskListener l) {
            this.listener = l;
            this.request = r;

        }

        public boolean start() {
            if (state != 0) return false;
            DownloadRequest.TaskListener in = new DownloadRequest.TaskListener() {
                public boolean cancelled;

                @Override
                public void onSuccess(DownloadItem d) {
                    // Only success sets 3; an erroring entry stays at 1 until release removes it.
                    state = 3;
                    DownloadRequest.TaskListener l = listener;
                    if (l != null && !cancelled) l.onSuccess(d);
                    release(PoolEntry.this);
                }

                @Override
                public void onError(DownloadItem d) {
                    DownloadRequest.TaskListener l = listener;
                    if (l != null && !cancelled) l.onError(d);
                    release(PoolEntry.this);
                }

                @Override
                public void onProgress(DownloadItem d, long total, long current) {
                    DownloadRequest.TaskListener l = listener;
                    if (l != null) l.onProgress(d, total, current);
                }

            };
            DownloadRequest t = createTask(request, in);
            this.task = t;
            // State becomes 1 before the executor check, so with no executor the entry counts as
            // active yet never runs and start returns false.
            state = 1;
            if (executor == null) return false;

            executor.add(t);
            return true;
        }

        public String getKey() {
            return request.filePath;
        }

        public String getTag() {
            return request.url;
        }

        public boolean isActive() {
            return state == 1;
        }

    }

    /**
     * 处理Request
     */
    public PoolEntry obtain(DownloadItem item, DownloadRequest.TaskListener listener) {
        // A duplicate request with the same filePath and url gets the existing entry, and the new
        // listener is not attached.
        PoolEntry resp = find(item.filePath, item.url);
        if (resp == null) {
            resp = new PoolEntry(item, listener);
            synchronized (entries) {
                entries.add(resp);
            }
            trim();
        }
        return resp;
    }

    public PoolEntry find(String key, String tag) {
        PoolEntry resp = null;
        synchronized (entries) {
            for (PoolEntry c : entries) {
                if (c.getKey().equals(key) && c.getTag().equals(tag)) {
                    resp = c;
                    break;
                }
            }
        }
        return resp;
    }

    public void trim() {
        synchronized (entries) {
            // Example: maxSize 2 and entries [started, waiting, waiting]: count starts at 1, the
            // first waiting entry starts and makes it 2, the loop breaks, and the last stays
            // queued.
            int count = 0;
            for (PoolEntry task : entries) {
                if (task.isActive()) {
                    count++;
                }
            }
            if (count < maxSize) {
                for (PoolEntry task : entries) {
                    if (task.start()) {
                        count++;
                        if (count == maxSize) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from an entry's completion callback; trimming after removal frees the slot for the
     * next waiting entry.
     */
    public void release(PoolEntry request) {
        synchronized (entries) {
            entries.remove(request);
        }
        trim();
    }

    /**
     * Public factory for the task an entry submits, so a subclass can supply its own
     * DownloadRequest.
     */
    public DownloadRequest createTask(DownloadItem e, DownloadRequest.TaskListener l) {
        return new DownloadRequest(e, l);
    }

    public RequestPool(RequestExecutor e, int maxSize) {
        this.maxSize = maxSize;
        this.executor = e;
    }

}
