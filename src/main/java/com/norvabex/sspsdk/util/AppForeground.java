/*
 * Tracks whether the app has a started activity and reports foreground/background changes to
 * registered callbacks. init must run first: it stores the application context, tries to take the
 * cross-process file lock, and registers lifecycle callbacks that keep activityCount in step with
 * activity start and stop. Each change calls notifyForegroundChanged, which tells every listener
 * true for background or false for foreground. The process-name helpers cache their results in
 * static fields and fall back to treating the current process as the main one when a name cannot
 * be read.
 */
package com.norvabex.sspsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.install.ActivityLifecycleAdapter;
import com.norvabex.sspsdk.ad.visibility.ValueCallback;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 应用是否在前台
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppForeground {
    // Application context is safe to store as static
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Number of started activities not yet stopped; it is only changed from the lifecycle
     * callbacks registered in init.
     */
    public static int activityCount = 0;

    /**
     * A copy-on-write set, so listeners added while a notification loop runs do not disturb that
     * loop, and adding the same callback twice keeps one entry.
     */
    public static final CopyOnWriteArraySet<ValueCallback<Boolean>> listeners = new CopyOnWriteArraySet<>();
    public static boolean isLocked() {
        return isLocked;
    }

    /**
     * True only if init got the process.lock file lock, so at most one process holding it at a
     * time sees true.
     */
    public static boolean isLocked = false;
    public static ProcessLock processLock = new ProcessLock();

    public static int getActivityCount()
    {
        return activityCount;
    }

    /**
     * The cast to Application below relies on appContext being the application object, which is
     * why a non-Application context is swapped for getApplicationContext() first.
     */
    public static void init(Context context, @Nullable String main_name) {
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        isLocked = processLock.acquireLock(appContext);
        mainProcessName = main_name;

        ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The count must be raised before notifying: going from 0 to 1 makes
                // notifyForegroundChanged see 1 and report foreground (false).
                incrementActivityCount();
                notifyForegroundChanged();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going below zero if a stop arrives without a
                // matching start.
                if (getActivityCount() > 0) {
                    decrementActivityCount();
                }

                notifyForegroundChanged();
            }
        });
    }

    /**
     * 注册监听，回调参数为true表示应用处于后台
     */
    public static void addForegroundListener(ValueCallback<Boolean> callback) {
        listeners.add(callback);
        // A new listener gets the current state at once, true when no activity is started.
        callback.onResult(activityCount == 0);
    }

    public static int incrementActivityCount() {
        // Post-increment, so the returned value is the count before the change, e.g. 0 when the
        // first activity starts.
        return activityCount++;
    }

    public static void notifyForegroundChanged() {
        // Only counts 1 and 0 are reported; at 2 or more the method returns without calling
        // anyone. A stop that drops the count from 2 to 1 also reports false again.
        boolean background = true;

        // 准备通知应用切换前后台
        if (activityCount == 1) {
            background = false;
        } else if (activityCount == 0){
            background = true;
        } else {
            return;
        }

        for (ValueCallback<Boolean> callback : listeners) {
            callback.onResult(background);
        }
    }

    public static int decrementActivityCount() {
        // Post-decrement, so the returned value is the count before the change.
        return activityCount--;
    }

    public static Context getContext() {
        return appContext;
    }
    // 当前进程名的缓冲
    public static String cachedProcessName = null;
    public static String mainProcessName = null;

    /**
     * 得到当前进程名（多进程）
     *
     * @return 当前进程名
     */
    public static String getProcessName() {
        // To access the private methods of ActivityThread, use reflection to call
        // currentProcessName();
        String processName = "";
        // Only a non-empty cached name short-circuits, so a lookup that yielded "" is retried on
        // every call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try {
            // From API 28 the public Application.getProcessName() is used; older versions call
            // ActivityThread.currentProcessName() through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                @SuppressLint("PrivateApi")
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                @SuppressWarnings("JavaReflectionMemberAccess")
                Method method  = activityThread.getDeclaredMethod("currentProcessName");
                processName = (String) method.invoke(null);
            }
        } catch (Exception e) {
            // If an error occurs, don't stop the app.
            processName = "";
            e.toString();
        }
        // 缓存
        if(processName == null){
            processName = "";
        }
        // Null and failed lookups are stored as "", so callers never get null back.
        cachedProcessName = processName;
        return processName;
    }

    /**
     * check is the main process
     *
     * @return true is mainProcess, false is not mainProcess or get process name fail
     */
    public static boolean isMainProcess() {
        String mainProcessName;
        // A name passed to init takes priority; otherwise it is read from
        // ApplicationInfo.processName and cached. If appContext is still null, the exception is
        // caught and the name becomes "".
        if (!TextUtils.isEmpty(AppForeground.mainProcessName)) {
            mainProcessName = AppForeground.mainProcessName;
        } else {
            try {
                mainProcessName = AppForeground.appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0).processName;
                AppForeground.mainProcessName = mainProcessName;
            } catch (Exception e) {
                mainProcessName = null;
                AppForeground.mainProcessName = null;
                e.toString();
            }
            if(mainProcessName == null){
                mainProcessName = "";
            }
        }
        // If either name is unknown (""), the result is true, so a failed lookup counts as the
        // main process.
        String processName = getProcessName();
        // 默认当前为mainProcess
        if ("".equals(mainProcessName) || "".equals(processName)) {
            return true;
        }
        return mainProcessName.equals(processName);
    }
}
