/*
 * Chains into the process-wide uncaught exception handler to log and broadcast crashes whose stack
 * trace mentions the com.milavex.sdk package. install takes over the default handler and remembers
 * the previous one. uncaughtException then classifies the throwable, notifies registered listeners
 * for SDK crashes only, and passes every throwable on to the previous handler when one existed.
 */
package com.milavex.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * 全局异常捕获管理器
 * 负责：
 * 1. 捕获未处理异常
 * 2. 判断异常是否SDK内异常
 * 3. 记录SDK内异常堆栈日志
 * 4. 分发给之前的uncaught handler处理
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * 异常监听器接口
     */
    public interface CrashListener {
        void onCrash(Throwable throwable);
    }

    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static volatile CrashReporter instance;
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Guarded by synchronizing on the set itself. Because it is a HashSet, adding the same
     * listener twice keeps one entry.
     */
    public Set<CrashListener> listeners = new HashSet<>();
    public boolean installed = false;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 添加异常监听器
     */
    public void addListener(CrashListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 判断异常是否SDK内异常
     * 通过堆栈跟踪是否包含com.milavex.sdk包名判断
     */
    public final boolean isSdkException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        // The string form also covers causes and message text, so a match anywhere in the cause
        // chain counts.
        String stackTrace = Log.getStackTraceString(throwable);
        if (!TextUtils.isEmpty(stackTrace)) {
            // 检查堆栈跟踪中是否包含SDK包名
            if (stackTrace.contains("com.milavex.sdk")) {
                return true;
            }
        }

        // 进一步检查类名
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // Frame class names are also checked directly, which still matches when the stack trace
        // string comes back empty.
        if (stackTraceElements != null) {
            for (StackTraceElement element : stackTraceElements) {
                if (element != null && element.getClassName()
                        .contains("com.milavex.sdk")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 安装全局异常处理器
     */
    public synchronized void install() {
        // Repeated calls return early, so the saved previous handler is never replaced by this
        // instance itself.
        if (installed) {
            return;
        }

        // 获取当前已存在的处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置自己为默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        installed = true;

        Logger2.logDebug("CrashHandler initialized, previous handler: " +
                (defaultHandler != null ? defaultHandler.getClass()
                        .getName() : "null"));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Classification and notification are wrapped so that a failure in either still lets the
        // throwable reach the previous handler.
        try {
            // 判断是否SDK内异常
            if (isSdkException(throwable)) {
                // 仅记录SDK内异常
                Logger2.logErrorWithThrowable("SDK uncaughtException ", throwable);
                // 通知所有监听者
                notifyListeners(throwable);
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("CrashHandler uncaughtException error: ", e);
        }

        // 交给之前的默认处理器处理
        if (defaultHandler != null) {
            Logger2.logDebug("uncaughtException deliver to default handler " + defaultHandler.getClass());
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 通知所有监听者
     */
    public final void notifyListeners(Throwable throwable) {
        Set<CrashListener> listenerSet;
        // 复制一份以避免并发修改
        synchronized (listeners) {
            // Listeners are copied under the lock and called outside it, so a listener can
            // register another one without blocking or causing concurrent modification. Each
            // listener's exception is logged, and the rest still run.
            listenerSet = new HashSet<>(listeners);
        }
        for (CrashListener listener : listenerSet) {
            if (listener != null) {
                try {
                    listener.onCrash(throwable);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("Error reporting crash to listener", e);
                }
            }
        }
    }
}
