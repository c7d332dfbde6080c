/*
 * Recycles byte arrays within a total byte budget. Every pooled array sits in two lists.
 * bufferList keeps insertion order, so trimming evicts the oldest first. sortedBuffers keeps
 * ascending length, so getBuffer can take the smallest array that fits. currentSize is the summed
 * length of pooled arrays, and all mutators are synchronized.
 */
package com.milavex.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {
    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };
    public final List<byte[]> bufferList = new ArrayList<>();
    public final List<byte[]> sortedBuffers = new ArrayList<>(64);
    public final int maxSize;
    public int currentSize = 0;

    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public final synchronized void trimToSize() {
        while (currentSize > maxSize) {
            byte[] buffer = bufferList.remove(0);
            sortedBuffers.remove(buffer);
            currentSize -= buffer.length;
        }
    }

    public synchronized void addBuffer(byte[] buf) {
        // An array larger than the whole budget is never pooled. With maxSize 4096, a 5000-byte
        // array is ignored.
        if (buf == null || buf.length > this.maxSize) {
            return;
        }
        this.bufferList.add(buf);
        // When no equal length exists, binarySearch returns minus the insertion point minus one.
        // For example, -3 becomes index 2, which keeps the list sorted.
        int pos = Collections.binarySearch(sortedBuffers, buf, SIZE_COMPARATOR);
        if (pos < 0) {
            pos = -pos - 1;
        }
        sortedBuffers.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    public synchronized byte[] getBuffer(int len) {
        for (int i = 0; i < this.sortedBuffers.size(); i++) {
            byte[] buffer = this.sortedBuffers.get(i);
            if (buffer.length >= len) {
                currentSize -= buffer.length;
                this.sortedBuffers.remove(i);
                this.bufferList.remove(buffer);
                return buffer;
            }
        }
        // If no pooled array is long enough, a fresh one is allocated. A reused array may be
        // longer than len.
        return new byte[len];
    }
}
