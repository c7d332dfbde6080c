/*
 * Holds process-wide cache locations for the SDK and hands out subdirectories of them.
 * initCacheFolders resolves the app's internal and external cache directories, optionally nested
 * under an appInfo subfolder, and stores their absolute paths in static fields. Every getter
 * builds its subdirectory from those fields and creates it with mkdirs if it is missing. The
 * getters read the fields without checking them, so initCacheFolders must run before any of them.
 */
package com.milavex.sdk;

import android.content.Context;

import java.io.File;

public final class CacheDirs {
    public static String cachePath;
    public static String externalCachePath;
    public static File downloadApkDir;

    public static String getVideoDir() {
        String path = cachePath + File.separator + "video";
        File videoDir = new File(path);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        return path;
    }

    public static String getCachePath() {
        return cachePath;
    }

    public static void initCacheFolders(Context applicationContext, String appInfo) {
        File internalCacheDir = applicationContext.getCacheDir();
        File externalCacheDir = applicationContext.getExternalCacheDir();
        // When appInfo is given it becomes a subfolder of both cache roots, so appInfo "x" yields
        // <cacheDir>/x and <externalCacheDir>/x. With null, the roots are used as they are.
        if (appInfo != null) {
            internalCacheDir = new File(internalCacheDir, appInfo);
            if (!internalCacheDir.exists()) {
                internalCacheDir.mkdirs();
            }
        }
        cachePath = internalCacheDir.getAbsolutePath();
        externalCacheDir = appInfo != null ? new File(externalCacheDir, appInfo) : externalCacheDir;
        if (!externalCacheDir.exists()) {
            externalCacheDir.mkdirs();
        }
        externalCachePath = externalCacheDir.getAbsolutePath();
        Logger2.logLong("adgainsdk", "\n initSDKCacheFolder cachePath = " + cachePath + "   deviceuid    = " + DeviceUidManager.getInstance().getDeviceUid() + "    \n");
    }

    public static String getDownloadLogDir() {
        String path = externalCachePath + File.separator + "downloadLog";
        File downloadLogDir = new File(path);
        if (!downloadLogDir.exists()) {
            downloadLogDir.mkdirs();
        }
        return path;
    }

    /**
     * Unlike the other getters, this one creates the File once and keeps it, so later changes to
     * externalCachePath do not move it.
     */
    public static File getDownloadApkDir() {
        if (downloadApkDir == null) {
            downloadApkDir = new File(externalCachePath, "downloadApk");
            if (!downloadApkDir.exists()) {
                downloadApkDir.mkdirs();
            }
        }
        return downloadApkDir;
    }

    public static String getNativeDir() {
        String path = cachePath + File.separator + "native";
        File adDir = new File(path);
        if (!adDir.exists()) {
            adDir.mkdirs();
        }
        return path;
    }

    public static String getImageDir() {
        String path = cachePath + File.separator + "image";
        File adImageDir = new File(path);
        if (!adImageDir.exists()) {
            adImageDir.mkdirs();
        }
        return path;
    }

    /**
     * Returns a File rather than a path string, built under the internal cache root like the
     * video, native, image and splash folders.
     */
    public static File getPrivacyDir() {
        File privacyDir = new File(cachePath, "privacy");
        if (!privacyDir.exists()) {
            privacyDir.mkdirs();
        }
        return privacyDir;
    }

    public static String getSplashDir() {
        String path = cachePath + File.separator + "splash";
        File splashDir = new File(path);
        if (!splashDir.exists()) {
            splashDir.mkdirs();
        }
        return path;
    }
}
