package com.oplus.log.sink.callback;

import com.oplus.log.record.LogRecord;

/** Told when a record has been written. */
public interface RecordCallback {
    void onWritten(LogRecord record);
}
