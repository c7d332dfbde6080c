// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

public class FileUtils {
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) for (File c : children) deleteFile(c);
        return file.delete();
    }

    public static boolean delete(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** The app's external files folder, or its internal one when there is none. */
    public static File getExternalDir(Context context, int type) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File mkdir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    /** Appends the text of content to file. */
    public static void saveAndAppendStr2File(Context context, File file, Object content) {
        if (file == null || content == null) return;
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(content.toString());
        } catch (Exception e) {
            LogUtils.e("FileUtils", e);
        }
    }
}
