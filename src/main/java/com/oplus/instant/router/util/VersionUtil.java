/*
 * Finds which instant-platform package is installed on this device and reads version numbers from
 * its manifest metadata, for use in URL checks and version strings. findInstalledPackage picks the
 * package by device type and getPackageName caches the result in the shared static field. Every
 * metadata reader resolves the package through that cache, looks up one Integer key and returns -1
 * on any lookup or type failure. The string builders and the "min" URL checks are built on top of
 * these readers, so a missing or unresolved package turns into "-1" strings or failed checks
 * rather than exceptions.
 */
package com.oplus.instant.router.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.instant.router.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VersionUtil {
    /**
     * Shared by all threads. An empty result is not kept as a hit, so until a package is found
     * every call searches again.
     */
    public static volatile String cachedPackageName;
    /**
     * Built once at class load from the decoded prefix and used as the fallback name for phones.
     */
    public static String platformPackageName = "com." + getPackagePrefix() + ".instant.platform";
    public static String platformTvPackageName = "com." + getPackagePrefix() + ".instant.platform.tv";

    /**
     * Any exception, including the package not being found, is logged and reported as not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (Exception e) {
            DebugLog.logThrowable("VersionUtil", e);
            return false;
        }
    }

    public static String getSdkVersion() {
        return "1.4.0_22030b1_230523";
    }

    /**
     * Joins the three versions as "apiLevel/platformVersion/bizVer" and URL-encodes it, so 1040,
     * 1100 and 3 give "1040%2F1100%2F3". Returns "-1" if no package resolved or if any one value
     * is -1.
     */
    public static String getVersionString(Context context) {
        if (isPackageResolved(context)) {
            int platformVersion = getPlatformVersion(context);
            int apiLevel = getApiLevel(context);
            int bizVer = getBizVersion(context);
            if (-1 != platformVersion && -1 != apiLevel && -1 != bizVer) {
                StringBuilder builder = new StringBuilder();
                builder.append(apiLevel);
                builder.append("/");
                builder.append(platformVersion);
                builder.append("/");
                builder.append(bizVer);
                try {
                    return URLEncoder.encode(builder.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return builder.toString();
                }
            }
        }
        return "-1";
    }

    public static boolean isPlatformVersionAtLeast(Context context, int expectedVersion) {
        // A -1 from a failed lookup only passes when the expected version is also -1 or lower.
        return getPlatformVersion(context) >= expectedVersion;
    }

    /**
     * Reads the "min" query parameter as an int and requires both min >= 100 and a platform
     * version at least that high. For example min=1050 passes with platform 1100, while min=99 or
     * a non-numeric min gives false.
     */
    public static boolean meetsMinVersionParam(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            if (parse != null) {
                String queryParameter = parse.getQueryParameter("min");
                if (!TextUtils.isEmpty(queryParameter)) {
                    try {
                        int parseInt = Integer.parseInt(queryParameter);
                        return parseInt >= 100 && isPlatformVersionAtLeast(context, parseInt);
                    } catch (NumberFormatException e) {
                        DebugLog.logThrowable("VersionUtil", e);
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPackageResolved(Context context) {
        return !TextUtils.isEmpty(getPackageName(context));
    }

    public static String getPackagePrefix() {
        return Base64Utils.decodeBase64("bmVhcm1l");
    }

    /**
     * A URL with no "min" text, or with "min" text but no min parameter, is treated as satisfied;
     * only a present min value is checked.
     */
    public static boolean isMinVersionSatisfied(Context context, String url) {
        if (!TextUtils.isEmpty(url) && url.contains("min")) {
            Uri parse = Uri.parse(url);
            return parse != null && (TextUtils.isEmpty(parse.getQueryParameter("min")) || meetsMinVersionParam(context, url));
        }
        return true;
    }

    public static int getPackageVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // An empty package name from a failed search lands in the catch and gives -1.
            return packageManager.getPackageInfo(getPackageName(context), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logThrowable("VersionUtil", e);
            return -1;
        }
    }

    public static String getPackageName(Context context) {
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }
        cachedPackageName = findInstalledPackage(context);
        return cachedPackageName;
    }

    /**
     * Takes the first four characters of the Integer "api_level" as the major value, so 10401
     * becomes 1040. A value shorter than four characters, a missing metadata bundle or any other
     * exception gives -1.
     */
    public static int getApiLevelMajor(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Object obj;
        try {
            ApplicationInfo appIfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (appIfo == null || (obj = appIfo.metaData.get("api_level")) == null || !(obj instanceof Integer)) {
                return -1;
            }
            return Integer.parseInt(String.valueOf(appIfo.metaData.get("api_level")).substring(0, 4));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same format and fallback as getVersionString, but with the major api level in the middle
     * slot and no resolved-package check first.
     */
    public static String getApiVersionString(Context context) {
        int apiLevelMajor = getApiLevelMajor(context);
        int apiLevel = getApiLevel(context);
        int bizVer = getBizVersion(context);
        if (-1 != apiLevelMajor && -1 != apiLevel && -1 != bizVer) {
            StringBuilder builder = new StringBuilder();
            builder.append(apiLevel);
            builder.append("/");
            builder.append(apiLevelMajor);
            builder.append("/");
            builder.append(bizVer);
            try {
                return URLEncoder.encode(builder.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return builder.toString();
            }
        }
        return "-1";
    }

    public static int getApiLevel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Object obj;
        try {
            ApplicationInfo appIfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            // The instanceof check keeps non-Integer values from the cast below; a null metaData
            // bundle throws here and is caught as -1.
            if (appIfo == null || (obj = appIfo.metaData.get("api_level")) == null || !(obj instanceof Integer)) {
                return -1;
            }
            return (Integer) appIfo.metaData.get("api_level");
        } catch (Exception e) {
            DebugLog.logThrowable("VersionUtil", e);
            return -1;
        }
    }

    public static int getPlatformVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Object obj;
        try {
            ApplicationInfo appIfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (appIfo == null || (obj = appIfo.metaData.get("platformVersion")) == null || !(obj instanceof Integer)) {
                return -1;
            }
            return (Integer) appIfo.metaData.get("platformVersion");
        } catch (Exception e) {
            DebugLog.logThrowable("VersionUtil", e);
            return -1;
        }
    }

    public static int getBizVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Object obj;
        try {
            ApplicationInfo appIfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (appIfo == null || (obj = appIfo.metaData.get("biz_version")) == null || !(obj instanceof Integer)) {
                return -1;
            }
            return (Integer) appIfo.metaData.get("biz_version");
        } catch (Exception e) {
            DebugLog.logThrowable("VersionUtil", e);
            return -1;
        }
    }

    public static String findInstalledPackage(Context context) {
        // Phones and TVs each try a fixed package name first, then the name built from the decoded
        // prefix.
        if (DeviceUtil.isPhone()) {
            if (isPackageInstalled(context, "com.oplus.instant.platform")) {
                return "com.oplus.instant.platform";
            }
            if (isPackageInstalled(context, platformPackageName)) {
                return platformPackageName;
            }
        } else if (DeviceUtil.isTv()) {
            if (isPackageInstalled(context, "com.oplus.instant.platform.tv")) {
                return "com.oplus.instant.platform.tv";
            }
            if (isPackageInstalled(context, platformTvPackageName)) {
                return platformTvPackageName;
            }
        }
        // Other device types, or no match, give "" which getPackageName treats as unresolved.
        return "";
    }
}
