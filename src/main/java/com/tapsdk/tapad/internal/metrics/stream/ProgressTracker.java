package com.tapsdk.tapad.internal.metrics.stream;

/**
 * Listener that counts bytes and exposes a callback interface
 * to handle byte counting operations.
 *
 */
public class ProgressTracker implements ByteCountCallback {

    public final ProgressListener listener;
    /**
     * Sum of every count passed to addBytes; it is not reset after a report.
     */
    public int bytesRead = 0;

    public ProgressTracker(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void reportProgress() {
        // Reports the running total, not the bytes since the last report; the int is widened to
        // long.
        listener.onProgress(bytesRead);
    }

    @Override
    public void addBytes(int bytes) {
        bytesRead += bytes;
    }


    /**
     * Listener that fires off progress events triggered on operations
     * with progress reporting capabilities.
     *
     */
    public interface ProgressListener {
        /**
         * Event triggered to report progress of reportable operations.
         *
         * @param bytes bytes read
         */
        void onProgress(long bytes);
    }
}
