/*
 * Forwards each sink call to a callback object, which the constructor creates as the default
 * callback and configures once. Calls are dropped while target is null.
 */
package com.oplus.log.sink;

import com.oplus.log.DefaultLogCallback;
import com.oplus.log.LogCallback;
import com.oplus.log.core.LogCoreConfig;
import com.oplus.log.core.LogEvent.LogEntry;

/**
 * log回调
 */
public class LogSinkProxy implements LogSink {
    public LogCallback target;

    @Override
    public final void write(LogEntry entry) {
        if (target != null) {
            target.onUpload(entry);
        }
    }

    @Override
    public final void println(String tag, String text, byte level, int logType) {
        if (target != null) {
            target.onLog(tag,text,level,logType);
        }
    }

    @Override
    public final void flush() {
        if (target != null) {
            target.onRelease();
        }
    }

    /**
     * onConfigured runs before any other callback method can be reached through this proxy.
     */
    public LogSinkProxy(LogCoreConfig config) {
        target = new DefaultLogCallback();
        target.onConfigured(config);
    }

}
