package com.calverex.smart.transcode.source;

/**
 * A time range of a source in microseconds; samples outside it are not transcoded.
 */
public class MediaRange {
    private final long start;
    private final long end;

    public MediaRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public boolean contains(long timeUs) {
        return timeUs >= start && timeUs <= end;
    }
}
