package com.oplus.log;

import com.oplus.log.core.LogCoreConfig;
import com.oplus.log.core.LogEvent;

public interface LogCallback {
    void onConfigured(LogCoreConfig coreLoggerConfig);

    void onLog(String str, String str2, byte b, int i);

    void onRelease();

    void onUpload(LogEvent.LogEntry logEntry);
}
