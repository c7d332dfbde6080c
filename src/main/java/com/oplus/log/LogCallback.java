/*
 * Callback contract a logger implementation uses to report configuration, each log line, uploads
 * and release.
 */
package com.oplus.log;

import com.oplus.log.core.LogCoreConfig;
import com.oplus.log.core.LogEvent;

public interface LogCallback {
    void onConfigured(LogCoreConfig coreLoggerConfig);

    void onLog(String tag, String msg, byte level, int type);

    void onRelease();

    void onUpload(LogEvent.LogEntry logEntry);
}
