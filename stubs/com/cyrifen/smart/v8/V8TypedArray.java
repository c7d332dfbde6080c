// Stand-in for the V8 JavaScript engine (com.cyrifen.smart.v8): a typed view of an ArrayBuffer.
package com.cyrifen.smart.v8;

public class V8TypedArray extends V8Value {
    private final V8ArrayBuffer buffer;
    private final int type, offset, length;

    public V8TypedArray(V8 v8, V8ArrayBuffer buffer, int type, int offset, int length) {
        super(v8);
        this.buffer = buffer.twin();
        this.type = type;
        this.offset = offset;
        this.length = length;
    }

    public V8ArrayBuffer getBuffer() {
        return buffer.twin();
    }

    public int getType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }

    public int length() {
        return length;
    }

    @Override
    public V8Value twin() {
        return new V8TypedArray(runtime, buffer, type, offset, length);
    }
}
