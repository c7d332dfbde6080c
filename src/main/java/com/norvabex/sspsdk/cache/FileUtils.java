package com.norvabex.sspsdk.cache;

import java.io.Closeable;
import java.io.File;

/**
 * File helpers of the creative cache.
 */
public class FileUtils {

    /** Deletes a file or a directory with its contents; true when it is gone. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** The directory's files, or null when it is missing or empty. */
    public static File[] listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null || files.length == 0 ? null : files;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
