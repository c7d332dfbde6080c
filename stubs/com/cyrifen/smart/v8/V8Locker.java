// Stand-in for the V8 JavaScript engine (com.cyrifen.smart.v8): the lock a thread holds to use a runtime.
package com.cyrifen.smart.v8;

public class V8Locker {
    private Thread owner;

    /** Takes the lock for the calling thread; throws when another thread holds it. */
    public synchronized void acquire() {
        if (owner != null && owner != Thread.currentThread()) {
            throw new IllegalStateException("Invalid V8 thread access: held by " + owner.getName());
        }
        owner = Thread.currentThread();
    }

    public synchronized void release() {
        owner = null;
    }

    public synchronized boolean hasLock() {
        return owner == Thread.currentThread();
    }
}
