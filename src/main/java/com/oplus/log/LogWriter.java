/*
 * Sends one log line to a file sink and optionally to the Android console, filtering each by its
 * own level taken from the inherited printer settings.
 */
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
    public final void printLog(String tag, String msg, boolean needBroadcast, byte style) {
        // An empty tag or message drops the line from both outputs.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // A level of -1 turns file output off; otherwise styles at or above the level go to
            // the sink with the inherited code.
            if (getLevel() != -1 && style >= getLevel() && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && this.fileWriter != null) {
                this.fileWriter.println(tag, msg, style, getCode());
            }
            // Console output needs the broadcast flag, a threshold other than -1, and a style of 1
            // to 5; styles 1 to 5 map to verbose, debug, info, warn and error.
            if (needBroadcast && getThreshold() != -1 && style >= getThreshold()) {
                if (style == 1) {
                    Log.v(tag, msg);
                } else if (style == 2) {
                    Log.d(tag, msg);
                } else if (style == 3) {
                    Log.i(tag, msg);
                } else if (style == 4) {
                    Log.w(tag, msg);
                } else if (style == 5) {
                    Log.e(tag, msg);
                }
            }
        }
    }
}
