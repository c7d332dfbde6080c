package com.tapsdk.tapad.internal.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtils {
    /**
     * The printed stack trace, or "" for null.
     */
    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
