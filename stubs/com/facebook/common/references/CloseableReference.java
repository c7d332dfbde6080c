// Stand-in for Fresco (com.facebook.common): a reference to a decoded resource
package com.facebook.common.references;

public class CloseableReference<T> {
    private T value;

    public CloseableReference(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void close() {
        value = null;
    }

    /** Closes the reference when there is one. */
    public static void closeSafely(CloseableReference<?> reference) {
        if (reference != null) reference.close();
    }
}
