/*
 * Owns one V8 runtime shared between threads. The constructor creates it and gives up the creating
 * thread's lock. run then serializes use by synchronizing and acquiring the locker around each
 * runnable, and releases it in finally. release closes the runtime through run, so closing also
 * happens under the lock.
 */
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;

/**
 * V8 Runtime wrapper
 *
 */
public final class ConcurrentV8 {
    private V8 v8 = null;

    public ConcurrentV8() {
        v8 = V8.createV8Runtime();
        // The new runtime is locked to the creating thread; releasing the lock here lets run
        // acquire it from any thread.
        v8.getLocker().release();
    }

    public V8 getV8() {
        return v8;
    }

    public void release() {
        if (v8 != null && !v8.isReleased()) {
            run(new V8Runnable() {
                @Override
                public void run(V8 v8) {
                    if (v8 != null && !v8.isReleased()) {
                        v8.close();
                    }
                }
            });
        }
    }

    public synchronized void run(V8Runnable runnable) {
        try {
            v8.getLocker().acquire();
            runnable.run(v8);
        } finally {
            if (v8 != null
                    && v8.getLocker() != null
                    && v8.getLocker().hasLock()) {
                v8.getLocker().release();
            }
        }
    }
}
