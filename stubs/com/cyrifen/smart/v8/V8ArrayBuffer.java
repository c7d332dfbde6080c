// Stand-in for the V8 JavaScript engine (com.cyrifen.smart.v8): an ArrayBuffer over a byte buffer.
package com.cyrifen.smart.v8;

import java.nio.ByteBuffer;

public class V8ArrayBuffer extends V8Value {
    private final ByteBuffer buffer;

    public V8ArrayBuffer(V8 v8, ByteBuffer buffer) {
        super(v8);
        this.buffer = buffer;
    }

    public ByteBuffer getBackingStore() {
        return buffer;
    }

    @Override
    public V8ArrayBuffer twin() {
        return new V8ArrayBuffer(runtime, buffer);
    }
}
