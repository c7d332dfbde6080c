/*
 * Catches uncaught exceptions for the whole process. install saves the previous default handler
 * and puts this one in its place. Each crash becomes a stack-trace log record sent to the sink,
 * and is then passed on to that earlier handler.
 */
package com.oplus.log.monitor;

import android.content.Context;

import com.oplus.log.record.LogRecord;
import com.oplus.log.printer.RecordSink;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public RecordSink reporter;

    /**
     * 收集crash日志
     */
    public final void install(Context context) {
        // The earlier handler is saved before being replaced so crashes can still reach it. The
        // context argument is not used.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public CrashHandler(RecordSink reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Without a reporter, nothing is logged; the crash still goes on to the previous handler.
        if (reporter != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            printWriter.close();
            String result = writer.toString();
            // Tagged crash_info at level 5 with the crashing thread's name and no extras.
            final LogRecord record = new LogRecord("crash_info", result,
                (byte) 5, thread.getName(), null);
            reporter.emit(record);
        }
        if (CrashHandler.this.defaultHandler != null) {
            CrashHandler.this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
