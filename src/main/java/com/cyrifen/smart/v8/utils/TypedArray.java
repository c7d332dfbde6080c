/*
 * Holds a weak twin of a V8TypedArray, following the same pattern as ArrayBuffer. isAvailable
 * checks whether the handle has been released, and getV8TypedArray returns a fresh twin.
 */
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8ArrayBuffer;
import com.cyrifen.smart.v8.V8TypedArray;

public class TypedArray {
    private V8TypedArray typedArray;

    /**
     * wrap a weak twin of the given V8TypedArray
     */
    public TypedArray(final V8TypedArray typedArray) {
        this.typedArray = (V8TypedArray) typedArray.twin().setWeak();
    }

    public V8TypedArray getV8TypedArray() {
        return (V8TypedArray) this.typedArray.twin();
    }

    public boolean isAvailable() {
        return !this.typedArray.isReleased();
    }

    /**
     * Builds a typed view over the given buffer using type, offset and length. Only the weak twin
     * is kept, and both the buffer twin and the temporary typed array are closed in finally.
     */
    public TypedArray(final V8 v8, final ArrayBuffer arrayBuffer, final int type, final int offset, final int length) {
        V8ArrayBuffer v8ArrayBuffer = arrayBuffer.getV8ArrayBuffer();
        V8TypedArray v8TypedArray = new V8TypedArray(v8, v8ArrayBuffer, type, offset, length);
        try {
            this.typedArray = (V8TypedArray) v8TypedArray.twin().setWeak();
        } finally {
            v8ArrayBuffer.close();
            v8TypedArray.close();
        }
    }

}
