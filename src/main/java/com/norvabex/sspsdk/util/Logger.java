/*
 * Filters log output by a global, mutable level: each entry point returns early when logLevel
 * exceeds its own threshold, then writes through android.util.Log. The error helpers all go
 * through logError, with either the fixed "ssp_sdk" tag or a given one. At the default level 3
 * none of the methods write anything, so setLogLevel must lower it first.
 */
package com.norvabex.sspsdk.util;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 日志打印工具
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Logger {
    private static final String TAG = "ssp_sdk";
    private static final int LOG_LEVEL_DEBUG   = 1;
    private static final int LOG_LEVEL_IMPORTANT = 2;
    private static final int LOG_LEVEL_ERROR = 3;

    /**
     * Lower values print more; each method compares with >, so any value at or below its threshold
     * lets it print.
     */
    public static int logLevel = LOG_LEVEL_ERROR;
    public static void setLogLevel(int level) {
        Logger.logLevel = level;
    }

    public static boolean isDebugLevel(){
        return logLevel == LOG_LEVEL_DEBUG;
    }

    public static void logObjects (String tag, Object... objects){
        // Prints only when logLevel is 0 or negative, below every named level; objects are joined
        // with spaces, null ones as "null".
        if(Logger.logLevel > 0){
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            for(Object object : objects){
                builder.append(object).append(" ");
            }
            Log.e(tag, builder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void warn (String tag, String string, Throwable e){
        // Warnings print only at level 1 or lower.
        if(Logger.logLevel > LOG_LEVEL_DEBUG){
            return;
        }
        Log.w(tag, string, e);
    }

    public static void errorWithTag(String tag, String string) {
        logError(tag, string, null);
    }

    public static void errorWithThrowable(String string, Throwable e) {
        logError(TAG, string, e);
    }

    public static void error(String string) {
        logError(TAG, string, null);
    }

    /**
     * 打印error log
     *
     * @param tag 日志的标签
     * @param msg 日志的内容
     * @param e   如果含Throwable，则传入，否则传null
     */
    public static void logError(String tag, String msg, @Nullable Throwable e) {
        // A null tag or message drops the entry silently, even before the level check.
        if (tag == null || msg == null) {
            return;
        }

        // Errors print at level 2 or lower; e may be null.
        if(Logger.logLevel > LOG_LEVEL_IMPORTANT){
            return;
        }

        Log.e(tag, msg, e);
    }
}
