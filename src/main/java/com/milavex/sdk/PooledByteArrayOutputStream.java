/*
 * A ByteArrayOutputStream whose backing arrays are borrowed from and returned to a shared
 * ByteArrayPool. The constructor borrows an initial buffer of at least 256 bytes, both write
 * overloads grow it through ensureCapacity, and close or finalization hands the current array back
 * to the pool.
 */
package com.milavex.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool byteArrayPool, int i) {
        this.pool = byteArrayPool;
        this.buf = byteArrayPool.getBuffer(Math.max(i, 256));
    }

    public final void ensureCapacity(int extra) {
        int length = this.count + extra;
        byte[] currentBuf = this.buf;
        if (length > currentBuf.length) {
            // Asks the pool for twice the needed size; for example, count 300 plus 100 extra
            // requests 800 bytes. The old array goes back to the pool only after its bytes are
            // copied.
            byte[] buffer = this.pool.getBuffer(length * 2);
            System.arraycopy(this.buf, 0, buffer, 0, this.count);
            this.pool.addBuffer(this.buf);
            this.buf = buffer;
        }
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.pool.addBuffer(this.buf);
        // Nulling buf drops this stream's reference to the array now owned by the pool, so the
        // stream must not be written after close.
        this.buf = null;
        super.close();
    }

    @Override // java.lang.Object
    public void finalize() {
        this.pool.addBuffer(this.buf);
    }

    @Override // java.io.ByteArrayOutputStream
    public synchronized void write(int i) {
        ensureCapacity(1);
        super.write(i);
    }

    @Override // java.io.ByteArrayOutputStream
    public synchronized void write(byte[] bytes, int offset, int length) {
        ensureCapacity(length);
        super.write(bytes, offset, length);
    }
}
