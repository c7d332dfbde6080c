/*
 * Wraps android.util.Log so that each call first checks the static debug switch and does nothing
 * when it is false. String-message methods substitute a fixed placeholder for a null or empty
 * message. Tagged methods fall back to the static default tag when the given tag is empty. The
 * Throwable variants build their tag from the calling site through getCallerTag, which inspects
 * the current stack. The switch and the default tag are read from UtilsManager once at class
 * initialization and are public, so later assignments affect all subsequent calls.
 */
package com.raltedor.utils.show;

import android.text.TextUtils;
import android.util.Log;

import com.raltedor.utils.UtilsManager;

/**
 * 自定义日志管理
 *<p/>
 */
public class LogUtils {

    /**
     * Read on every call rather than cached, so changing it at runtime takes effect immediately
     * for all logging methods.
     */
    public static boolean debug = UtilsManager.isDebug();    // 日志开关，可以通过此开关来控制是否打印日志
    /**
     * The untagged methods use this as-is with no empty check; the tagged methods use it as their
     * fallback, and getCallerTag uses it as a prefix.
     */
    public static String tag = UtilsManager.getLogTag();     // 默认日志标签

    public LogUtils() {
        // All members are static; construction always throws.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void logVerboseTagged(String tag, String message) {
        if (debug) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one yields the default
            // tag.
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            // The same null-or-empty rule applies here; a whitespace-only message is not empty and
            // is logged unchanged.
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.v(tag, message);
        }
    }

    public static void logVerboseThrowable(String message, Throwable t) {
        if (!debug) return;
        // getCallerTag must be called directly from this method, because its fixed stack depth
        // then lands on the code that called logVerboseThrowable.
        Log.v(getCallerTag(), message, t);
    }

    public static void logWarnThrowable(String message, Throwable t) {
        if (!debug) return;
        Log.w(getCallerTag(), message, t);
    }

    public static void logErrorTaggedLong(String tag, long message) {
        if (debug) {
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            // The numeric and boolean overloads need no message check, because String.valueOf
            // never returns an empty string for a primitive.
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logInfoThrowable(String message, Throwable t) {
        if (!debug) return;
        Log.i(getCallerTag(), message, t);
    }

    public static void logErrorThrowable(String message, Throwable t) {
        if (!debug) return;
        Log.e(getCallerTag(), message, t);
    }

    public static void logDebugThrowable(String message, Throwable t) {
        if (!debug) return;
        Log.d(getCallerTag(), message, t);
    }

    // 以调用日志方法的类名、方法名和行号生成标签
    public static String getCallerTag() {
        // Index 0 is getCallerTag itself, 1 is the log method that called it, and 2 is that
        // method's caller. Calling getCallerTag directly from application code therefore reports
        // the caller's caller, and an extra helper layer would shift it again.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        String callerTagTemplate = "%s.%s(L:%d)";
        String callerClazzName = stackTraceElement.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        String callerStr = String.format(callerTagTemplate, callerClazzName,
                stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());

        // With default tag "App" the result is "App:MainActivity.onCreate(L:42)"; an empty default
        // tag returns the bare caller string.
        if (TextUtils.isEmpty(LogUtils.tag)) {
            return callerStr;
        } else {
            return LogUtils.tag + ":" + callerStr;
        }
    }

    public static void logInfoTagged(String tag, String message) {
        if (debug) {
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.i(tag, message);
        }
    }

    public static void logErrorTaggedBoolean(String tag, boolean message) {
        if (debug) {
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logErrorBoolean(boolean message) {
        if (debug) {
            // No parameter shadows the field here, so the static default tag is used directly.
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logErrorTagged(String tag, String message) {
        if (debug) {
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.e(tag, message);
        }
    }

    public static void logError(String message) {
        if (debug) {
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.e(tag, message);
        }
    }

    public static void logErrorLong(long message) {
        if (debug) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logDebugTagged(String tag, String message) {
        if (debug) {
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.d(tag, message);
        }
    }

    public static void logErrorTaggedInt(String tag, int message) {
        if (debug) {
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logErrorInt(int message) {
        if (debug) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logErrorTaggedDouble(String tag, double message) {
        if (debug) {
            if (TextUtils.isEmpty(tag)) {
                tag = LogUtils.tag;
            }
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logErrorDouble(double message) {
        if (debug) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logVerbose(String message) {
        if (debug) {
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.v(tag, message);
        }
    }

    public static void logInfo(String message) {
        if (debug) {
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.i(tag, message);
        }
    }

    public static void logDebug(String message) {
        if (debug) {
            if (TextUtils.isEmpty(message)) {
                message = "打印信息为：null";
            }
            Log.d(tag, message);
        }
    }
}
