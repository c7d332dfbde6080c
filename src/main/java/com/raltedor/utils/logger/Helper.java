/*
 * Small static helpers for the logger: a null-aware CharSequence comparison, an empty check, and
 * conversion of a throwable's stack trace to text.
 */
package com.raltedor.utils.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 是否为空判断和获取异常
 */
final class Helper {

    public Helper() {
    }

    public static boolean areEqual(CharSequence one, CharSequence two) {
        // The same reference, including both being null, counts as equal; a single null is
        // unequal, and the lengths must match before any character is compared.
        if (one == two) {
            return true;
        }
        if (one == null || two == null) {
            return false;
        }
        final int length = one.length();
        if (length != two.length()) {
            return false;
        }
        // Two Strings use String.equals; other CharSequence types are compared char by char, so a
        // String and a StringBuilder holding the same text are equal.
        if (one instanceof String && two instanceof String) {
            return one.equals(two);
        }
        for (int i = 0; i < length; i++) {
            if (one.charAt(i) != two.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }

        // No stack trace when any cause is an UnknownHostException
        Throwable throwable = t;
        while (throwable != null) {
            if (throwable instanceof UnknownHostException) {
                return "";
            }
            throwable = throwable.getCause();
        }

        // The trace, including its causes, is printed into an in-memory writer and flushed before
        // it is read.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
