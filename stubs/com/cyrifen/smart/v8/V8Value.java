// Stand-in for the V8 JavaScript engine (com.cyrifen.smart.v8): a handle to a value in a runtime;
// twins share the value, a weak handle may be dropped by the engine, a closed handle is released.
package com.cyrifen.smart.v8;

public abstract class V8Value {
    protected final V8 runtime;
    private boolean released;
    private boolean weak;

    protected V8Value(V8 runtime) {
        this.runtime = runtime;
    }

    /** A second handle to the same value. */
    public abstract V8Value twin();

    public V8Value setWeak() {
        weak = true;
        return this;
    }

    public boolean isWeak() {
        return weak;
    }

    public boolean isReleased() {
        return released || (runtime != null && runtime.isReleased());
    }

    public void close() {
        released = true;
    }
}
