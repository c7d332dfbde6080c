package com.milavex.sdk;

import android.util.Log;

/** SDK 调试输出开关与 {@link #logDebug(Object)}. */
public final class OaidLog {

    /** {@code true} 时使用 {@link Log#d} 输出。 */
    public static boolean debugEnabled = false;

    /**
     * 调试日志输出；受 {@link #debugEnabled} 控制。
     */
    public static void logDebug(Object message) {
        if (!debugEnabled) {
            return;
        }
        // A null message prints as "<null>" instead of failing on toString.
        Log.d("OAID", message == null ? "<null>" : message.toString());
    }
}
