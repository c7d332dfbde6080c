/*
 * Interface for receiving log entries, single printed lines and flush requests.
 */
package com.oplus.log.sink;

import com.oplus.log.core.LogEvent.LogEntry;

/**
 * log回调
 */

public interface LogSink {
    void write(LogEntry entry);
    void println(String tag, String text, byte level, int logType);
    void flush();
}
