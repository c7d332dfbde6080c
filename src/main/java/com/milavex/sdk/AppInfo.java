/*
 * Looks up the host app's package name, label, version name and PackageInfo, caching each in
 * static fields so later calls skip the PackageManager. getVersionName reads through
 * getPackageInfo2, which in turn uses getPackageName and getPackageManager, while getVersionCode
 * queries any package and caches nothing. Errors are swallowed and reported as null or -1.
 */
package com.milavex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用信息获取工具类
 */
public class AppInfo {
    public static String packageName;
    public static PackageInfo packageInfo;
    public static String appName;
    public static String versionName;

    /**
     * 获取指定包名的应用版本号.
     *
     * @param context     上下文对象.
     * @param packageName 待查询的包名。
     * @return 成功返回版本号，失败返回 -1。
     */
    public static int getVersionCode(Context context, String packageName) {
        // A missing package throws NameNotFoundException and yields -1, the same as a null
        // PackageInfo.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return -1;
            }
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return -1;
    }

    /**
     * 读取应用名称（用户可见标签），并缓存。
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        // An empty label counts as unset, so a blank name is looked up again on every call.
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                PackageManager pm = context.getPackageManager();
                // Any Throwable here is logged and the cached value, null on a first failure, is
                // returned.
                appName = pm.getApplicationLabel(context.getApplicationInfo()).toString();
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getAppName error: ", e);
        }
        return appName;
    }

    public static String getPackageName(Context context) {
        if (context == null) {
            return null;
        }
        // Caches whatever the Context returns; an empty result is queried again next time.
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        packageName = context.getPackageName();
        return packageName;
    }

    public static String getVersionName(Context context) {
        try {
            // A null versionName leaves the cache empty, so the next call retries the lookup.
            if (TextUtils.isEmpty(versionName)) {
                PackageInfo info = getPackageInfo2(context);
                if (info != null) {
                    versionName = info.versionName;
                }
            }
            return versionName;
        } catch (Throwable e) {
            Logger2.logDebug("Failed to retrieve PackageInfo#versionName.");
            Logger2.logErrorWithThrowable("getAppVersionFromContext error: ", e);
        }
        return null;
    }

    public static PackageManager getPackageManager(Context context) {
        PackageManager p = null;
        if (context != null) {
            p = context.getPackageManager();
        }
        return p;
    }

    public static PackageInfo getPackageInfo2(final Context context) {
        // Cached only after a successful lookup; a null context yields null, and a swallowed
        // failure leaves the field null so the next call tries again.
        if (packageInfo == null) {
            PackageManager pm = getPackageManager(context);
            String packageName = getPackageName(context);
            if (pm == null || packageName == null) {
                return null;
            }

            try {
                packageInfo = pm.getPackageInfo(packageName, 0);
            } catch (Throwable ignored) {

            }
        }

        return packageInfo;
    }
}
