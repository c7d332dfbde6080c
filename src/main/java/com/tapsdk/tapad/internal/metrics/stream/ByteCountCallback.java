package com.tapsdk.tapad.internal.metrics.stream;

/**
 * Told about the bytes CountingInputStream reads, and when to report the total.
 */
public interface ByteCountCallback {
    void addBytes(int bytes);

    void reportProgress();
}
