/*
 * Holds a weak twin of a V8ArrayBuffer, so this wrapper does not own a strong handle. isAvailable
 * reports whether that handle has been released. getV8ArrayBuffer hands out a new twin each time;
 * TypedArray closes the one it receives after use.
 */
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8ArrayBuffer;

import java.nio.ByteBuffer;

/**
 * V8ArrayBuffer
 *
 */
public class ArrayBuffer {
    private V8ArrayBuffer arrayBuffer;

    /**
     * wrap a weak twin of the given V8ArrayBuffer
     */
    public ArrayBuffer(final V8ArrayBuffer arrayBuffer) {
        this.arrayBuffer = (V8ArrayBuffer) arrayBuffer.twin().setWeak();
    }

    public V8ArrayBuffer getV8ArrayBuffer() {
        return this.arrayBuffer.twin();
    }

    public boolean isAvailable() {
        return !this.arrayBuffer.isReleased();
    }

    /**
     * The temporary buffer is closed in finally, so only the weak twin stays, and the temporary is
     * closed even if twinning throws.
     */
    public ArrayBuffer(final V8 v8, final ByteBuffer buffer) {
        V8ArrayBuffer v8ArrayBuffer = new V8ArrayBuffer(v8, buffer);
        try {
            this.arrayBuffer = (V8ArrayBuffer) v8ArrayBuffer.twin().setWeak();
        } finally {
            v8ArrayBuffer.close();
        }
    }

}
