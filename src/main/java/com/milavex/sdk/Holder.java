/*
 * Mutable box for one value, readable with get and reset to null with clear.
 */
package com.milavex.sdk;

class Holder<T> {
    public T value;
    public Holder(T v) {
        this.value = v;
    }

    public T get() {
        return value;
    }

    public void clear() {
        value = null;
    }
}
