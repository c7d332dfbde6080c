package com.tapsdk.tapad.internal.metrics.stream;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Special purpose input stream that interacts with a registered listener on read
 * operations performed on the stream. An internal counter tracks bytes read
 * from the backing stream.
 *
 */
public class CountingInputStream extends FilterInputStream {

    public final ByteCountCallback listener;
    /**
     * Running total of bytes read through this stream, kept alongside the listener's own tally.
     */
    public int count;

    public CountingInputStream(InputStream stream, ByteCountCallback listener) {
        super(stream);
        this.listener = listener;
    }

    /**
     * Rewinding would re-read bytes and count them twice, so marking is reported unsupported and
     * reset always throws.
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    /**
     * Reports progress to the listener once the backing stream has reached its end.
     *
     * @param r result of attempting to read through backing stream
     * @return r
     */
    public final synchronized int handleReadResult(int r) {
        // Each end-of-stream result (-1) triggers a progress report with the listener's total so
        // far.
        if (r == -1) {
            listener.reportProgress();
        }
        return r;
    }

    @Override
    public int read() throws IOException {
        // A single-byte read adds one to both counters; the -1 end marker is not counted.
        int b = handleReadResult(in.read());
        if (b != -1) {
            ++count;
            listener.addBytes(1);
        }
        return b;
    }

    /**
     * Delegate method to read through overloaded method
     * {@link CountingInputStream#read(byte[], int, int)}
     *
     * @param b byte array
     * @throws IOException if read fails
     */
    @Override
    public int read(@NonNull byte[] b) throws IOException {
        // Goes through the three-argument read so counting happens in one place.
        return read(b, 0, b.length);
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        int bytes = handleReadResult(in.read(b, off, len));
        if (bytes != -1) {
            count += bytes;
            listener.addBytes(bytes);
        }
        return bytes;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Mark not supported");
    }
}
