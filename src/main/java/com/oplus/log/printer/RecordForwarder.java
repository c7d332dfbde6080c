/*
 * Turns a LogRecord into one text line and hands it to a LogSink with the fixed code 104. The line
 * starts with the thread name and '|' when there is one. Next come the extras as key:value pairs
 * joined by ", " and closed by '|', then the payload. emit and emitImmediate behave the same: both
 * skip the record when target is null or the payload is not a String.
 */
package com.oplus.log.printer;

import android.text.TextUtils;

import com.oplus.log.record.LogRecord;
import com.oplus.log.sink.LogSink;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Forwards records to a {@link LogSink}.
 */
public final class RecordForwarder implements RecordSink {
    /**
     * Text that does not parse becomes 0, giving "0". Otherwise the value is divided by 1048576
     * (2^20) as a float and printed with at most two decimals and no trailing zeros, e.g.
     * "1572864" gives "1.5" and "2097152" gives "2".
     */
    public static String formatMegabytes(String strNumber) {
        long number = 0;
        try {
            number = Long.parseLong(strNumber);
        } catch (Throwable ignored) {
        }
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        return decimalFormat.format(number / 1048576f);
    }

    /**
     * Skips entries whose key or value is null or empty, and appends "GB" to the formatMegabytes
     * result for RAMSize and InternalFreeSpace. A null extras map yields an empty string, but a
     * non-null map always ends with '|', even when no entry is kept.
     */
    public static String formatExtras(LogRecord record) {
        StringBuilder strBuilder = new StringBuilder();
        HashMap<String, String> extras = record.extras;
        if (extras != null) {
            Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String extraValue;
                String extraKey = null;
                extraValue = null;
                try {
                    extraKey = entry.getKey();
                    extraValue = entry.getValue();
                } catch (Throwable ignored) {
                }
                if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)) {
                    if ("RAMSize".equals(extraKey)) {
                        extraValue = formatMegabytes(extraValue) + "GB";
                    }
                    if ("InternalFreeSpace".equals(extraKey)) {
                        extraValue = formatMegabytes(extraValue) + "GB";
                    }
                    if (strBuilder.length() > 0) {
                        strBuilder.append(", ");
                    }
                    strBuilder.append(extraKey).append(":").append(extraValue);
                }
            }
            strBuilder.append("|");
        }
        return strBuilder.toString();
    }

    public static String formatMessage(LogRecord record) {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(record.threadName)) {
            message.append(record.threadName).append("|");
        }
        message.append(formatExtras(record)).append(record.payload);
        return message.toString();
    }

    public final LogSink target;

    public RecordForwarder(LogSink target) {
        this.target = target;
    }



    public final int getLevelCode() {
        return 104;
    }

    @Override
    public final void emit(LogRecord record) {
        // A null payload also fails the instanceof test, so such records are dropped without
        // notice.
        if (target != null && record.payload instanceof String) {
            target.println(record.tag, formatMessage(record), record.level, getLevelCode());
        }
    }

    @Override
    public final void emitImmediate(LogRecord record) {
        if (target != null && record.payload instanceof String) {
            target.println(record.tag, formatMessage(record), record.level, getLevelCode());
        }
    }
}
