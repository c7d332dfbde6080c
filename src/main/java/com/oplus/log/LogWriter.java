package com.oplus.log;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.printer.AbstractLogPrinter;
import com.oplus.log.sink.LogSink;

public final class LogWriter extends AbstractLogPrinter {
    public final LogSink fileWriter;

    public LogWriter(LogSink logSink) {
        this.fileWriter = logSink;
    }

    @Override
    public final void printLog(String str, String str2, boolean z, byte b) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            if (getLevel() != -1 && b >= getLevel() && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && this.fileWriter != null) {
                this.fileWriter.println(str, str2, b, getCode());
            }
            if (z && getThreshold() != -1 && b >= getThreshold()) {
                if (b == 1) {
                    Log.v(str, str2);
                } else if (b == 2) {
                    Log.d(str, str2);
                } else if (b == 3) {
                    Log.i(str, str2);
                } else if (b == 4) {
                    Log.w(str, str2);
                } else if (b == 5) {
                    Log.e(str, str2);
                }
            }
        }
    }
}
