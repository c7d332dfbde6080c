package com.norvabex.sspsdk.component.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.norvabex.sspsdk.util.AppForeground;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String, URL, app and install helpers used across the SDK.
 */
public class WebViewUtils {
    private static final Pattern PACKAGE_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Empty, or the text "null" a server may send for a missing URL. */
    public static boolean isEmptyUrl(String url) {
        return isEmpty(url) || "null".equalsIgnoreCase(url.trim());
    }

    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static boolean isWebUrl(String s) {
        return isUrl(s);
    }

    /** Nothing to send: empty, blank or the text "null". */
    public static boolean isInvalid(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    public static boolean isApkNameValid(String name) {
        return name != null && PACKAGE_NAME.matcher(name).matches();
    }

    /** A download key that cannot be tracked: empty. */
    public static boolean isRestrictedKey(String key) {
        return isEmptyUrl(key);
    }

    public static boolean isAppInstalled(String packageName) {
        Context context = AppForeground.getContext();
        if (context == null || !isApkNameValid(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    public static boolean isInstalledApk(String packageName) {
        return isAppInstalled(packageName);
    }

    /** Apps already installed are not cached for later download reports. */
    public static boolean isInterceptUrl(String packageName) {
        return isAppInstalled(packageName);
    }

    /** Whether the host app is on screen, where reminders may show over it. */
    public static boolean isWebViewActive(String packageName) {
        return AppForeground.getActivityCount() > 0;
    }

    public static long parseLongOrDefault(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static byte[] toBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] encodeBody(String body) {
        return toBytes(body);
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "qy_cache");
        dir.mkdirs();
        return dir;
    }

    public static File getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "qy_download");
        dir.mkdirs();
        return dir;
    }

    /** Dims (alpha below 1) or restores the activity's window behind a popup. */
    public static void setBackgroundAlpha(float alpha, Context context) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    /** Opens the link, limited to the package when one is given. False when nothing handles it. */
    public static boolean openDeepLink(boolean newTask, Context context, String url, String packageName) {
        if (context == null || isEmptyUrl(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static boolean openLink(boolean newTask, Context context, String url, String packageName) {
        return openDeepLink(newTask, context, url, packageName);
    }

    public static boolean openMarket(Context context, String packageName) {
        return openDeepLink(true, context, "market://details?id=" + packageName, null);
    }

    public static boolean launchApp(Context context, String packageName) {
        if (context == null || !isApkNameValid(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Hands the downloaded APK to the system installer, shared through the app's FileProvider. */
    public static boolean installApk(String path) {
        Context context = AppForeground.getContext();
        File file = path == null ? null : new File(path);
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
