package com.oplus.log.util;

import android.content.Context;

/** Process-wide state of the log SDK: the application context and the process name set by the host. */
public final class LogContext {
    public static String processName = "";
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
