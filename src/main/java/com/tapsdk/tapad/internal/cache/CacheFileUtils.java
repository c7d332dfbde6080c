/*
 * Stores ad payload bytes as files in the app cache directory, under an ad_root folder with one
 * subfolder per id, and finds them again as file URIs. saveToCache first measures the existing
 * folder with calculateSize and refuses any write that would push the total past MAX_CACHE_SIZE.
 * getCachedUri rebuilds the same cacheDir/ad_root/id/fileName path, so both methods must keep that
 * layout. Both methods use an empty string as their "not available" result.
 */
package com.tapsdk.tapad.internal.cache;

import android.net.Uri;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缓存文件工具类
 */
public class CacheFileUtils {

    /**
     * Resolved as a child of the app cache directory, so every cached file sits below
     * cache/ad_root.
     */
    public static final String CACHE_DIR_NAME = "/ad_root";    // 缓存地点

    /**
     * 缓存容量限制
     */
    public static final long MAX_CACHE_SIZE = 200 * 1024 * 1024L; // 200M

    /**
     * 缓存到本地
     */
    public static String saveToCache(byte[] data, String id, String fileName) throws IOException {
        // A single payload larger than the whole budget fails with an exception. A payload that
        // only fails to fit beside existing files returns an empty string below instead.
        if (data.length > MAX_CACHE_SIZE) {
            throw new IOException("Exceeded max storage space");
        }

        File cacheDir = AppContext.context.getCacheDir();
        File cacheRootDir = new File(cacheDir, CACHE_DIR_NAME);
        // Example: with 150 MB already cached, a 60 MB payload gives 210 MB, which is above the
        // 200 MB (209715200 bytes) limit, so the method logs the 10 MB overshoot and writes
        // nothing.
        long used = calculateSize(cacheRootDir, 0);

        used += data.length;
        if (used > MAX_CACHE_SIZE) {
            TapADLogger.e("cacheRootDir lack of space:" + (used - MAX_CACHE_SIZE));
            return "";
        }
        // Each id gets its own folder; if it cannot be created, the caller gets the same
        // empty-string result as for a full cache.
        File dir = new File(cacheRootDir, id);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return "";
            }
        }
        File file = new File(dir, fileName);
        if (!dir.exists()) {
            file.mkdirs();
        }
        // A file with the same name is overwritten. The finally block flushes and closes even when
        // write throws, and the exception still propagates to the caller.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.flush();
            out.close();
        }
        // The URI has the same form getCachedUri returns for this id and fileName.
        return Uri.fromFile(file).toString();
    }

    /**
     * 计算缓存大小
     * @param level 递归层数
     */
    public static long calculateSize(File startFile, int level) {
        // Sums file lengths recursively but descends only to level 3. With level 0 at the root,
        // files nested four or more folders deep are not counted.
        long totalSpace = 0;
        if (level > 3) {
            return 0;
        }
        File[] files = startFile.listFiles();
        String preStr = "";
        for (int i = 0; i < level; i++) {
            preStr += "--";
        }
        // listFiles gives null for a missing root or a non-directory, which counts as 0, so the
        // first save sees an empty cache.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    totalSpace += file.length();
                } else if (file.isDirectory()) {
                    totalSpace += calculateSize(file, level + 1);
                }
            }
        }
        return totalSpace;
    }

    /**
     * 查找本地缓存
     * @return 非空地址表示缓存存在
     */
    public static String getCachedUri(String id, String fileName) {
        // Without a context there is no cache directory to look in, so the lookup reports a miss.
        if (AppContext.context == null) {
            return "";
        }
        File cacheDir = AppContext.context.getCacheDir();
        File cacheRootDir = new File(cacheDir, CACHE_DIR_NAME);
        File dir = new File(cacheRootDir, id);
        File file = new File(dir, fileName);
        // A file that exists counts as a hit; its size and completeness are not checked.
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        return "";
    }
}
