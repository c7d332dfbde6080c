package com.oplus.log.printer;

import com.oplus.log.record.LogRecord;

public interface RecordSink {

    /**
     * Emits the given {@code record}.
     */
    void emit(LogRecord record);

    /**
     * Counterpart to emit. RecordForwarder handles both in exactly the same way.
     */
    void emitImmediate(LogRecord record);
}
