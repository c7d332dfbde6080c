package com.milavex.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/** File helpers of the ad caches. */
public final class FileUtils {
    public static File[] listFiles(String dirPath) {
        return dirPath == null ? null : listFiles(new File(dirPath));
    }

    /** The files of a directory, or null when it cannot be listed. */
    public static File[] listFiles(File dir) {
        return dir == null ? null : dir.listFiles();
    }

    /** Keeps the newest count files (by modification time) and deletes the others; returns the kept ones. */
    public static File[] trimToCount(File[] files, int count) {
        if (files == null || files.length <= count) return files;
        File[] sorted = files.clone();
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = Math.max(count, 0); i < sorted.length; i++) sorted[i].delete();
        return Arrays.copyOf(sorted, Math.max(count, 0));
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) != -1; ) off += n;
            return off == data.length ? data : Arrays.copyOf(data, off);
        } catch (IOException e) {
            Logger2.logErrorWithThrowable("readBytes " + path, e);
            return null;
        }
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFileContent(File file) {
        byte[] data = readBytes(file.getAbsolutePath());
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
