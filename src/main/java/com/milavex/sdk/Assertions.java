/*
 * Soft assertions that never throw. A failed condition is only logged at debug level, with a fresh
 * Exception attached so the caller's stack trace appears in the log.
 */
package com.milavex.sdk;

import android.util.Log;

public final class Assertions {

    public static void assertNotNull(Object o) {
        assertTrue(o != null, null);
    }


    public static void logAssertionFailure(String msg) {
        // A null message is replaced so that both the log line and the exception carry text.
        if (msg == null) {
            msg = "invoke trace";
        }
        Log.d("ASSERTION-FAILED", msg, new Exception(msg));
    }

    public static void assertTrue(boolean condition, String msg) {
        if (!condition) {
            logAssertionFailure(msg);
        }
    }
}
