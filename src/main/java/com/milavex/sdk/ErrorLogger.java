package com.milavex.sdk;

/** Logs network-stack errors with a format string. */
public final class ErrorLogger {
    public static void logError(Throwable tr, String format, Object... args) {
        Logger2.logErrorWithThrowable(args.length == 0 ? format : String.format(format, args), tr);
    }
}
