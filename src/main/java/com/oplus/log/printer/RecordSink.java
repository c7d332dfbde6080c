package com.oplus.log.printer;

import com.oplus.log.record.LogRecord2;

public interface RecordSink {

    /**
     * Emits the given {@code record}.
     */
    void emit(LogRecord2 record);

    /**
     * Counterpart to emit. RecordForwarder handles both in exactly the same way.
     */
    void emitImmediate(LogRecord2 record);
}
