package com.oplus.log.core;

/** A log line handed to the core in one piece. */
public final class LogEvent {
    public static class LogEntry {
        public final String tag;
        public final String message;
        public final byte level;
        public final long time;

        public LogEntry(String tag, String message, byte level) {
            this.tag = tag;
            this.message = message;
            this.level = level;
            this.time = System.currentTimeMillis();
        }
    }
}
