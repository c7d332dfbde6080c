package com.oplus.log.monitor.handler;

import android.app.Activity;

import com.oplus.log.monitor.ActivityLifecycleMonitor;
import com.oplus.log.printer.RecordSink;
import com.oplus.log.record.LogRecord;

/** Writes each activity lifecycle event to the log as "Activity onResume". */
public final class LifecycleRecorder implements ActivityLifecycleMonitor.Listener {
    public final RecordSink sink;

    public LifecycleRecorder(RecordSink sink) {
        this.sink = sink;
    }

    @Override
    public void onEvent(Activity activity, String event) {
        if (sink != null) {
            sink.emit(new LogRecord("Lifecycle", activity.getClass().getSimpleName() + " " + event, (byte) 3,
                    Thread.currentThread().getName(), null));
        }
    }
}
