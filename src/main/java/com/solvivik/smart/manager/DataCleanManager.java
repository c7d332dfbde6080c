/*
 * Deletes and measures app storage: caches, files, databases, shared preferences and given paths.
 * Most clear methods go through deleteRecursively, which removes a tree depth-first and stops at
 * the first failure. deleteFilesAt is a variant that keeps going past failures and can keep the
 * top directory. getFolderSize sums file lengths recursively, and formatSize turns a byte count
 * into a two-decimal MB, GB or TB string.
 */
package com.solvivik.smart.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {
    // 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
    public static boolean clearInternalCache(Context context) {
        File dir = context.getCacheDir();
        // deleteRecursively also removes the cache directory itself, so true means the directory
        // and everything in it are gone.
        return deleteRecursively(dir);
    }

    // 清除删除本应用所有数据库(/data/data/com.xxx.xxx/databases)
    public static void clearDatabases(Context context) {
        // The path is built from the package name, and the result of the delete is discarded.
        deleteRecursively(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    // 清除/data/data/com.xxx.xxx/files下的内容
    public static boolean clearFiles(Context context) {
        return deleteRecursively(context.getFilesDir());
    }

    // 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
    public static boolean clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A null directory here makes deleteRecursively return false.
            return deleteRecursively(context.getExternalCacheDir());
        }
        return false;
    }

    public static void deleteFile(String filePath) {
        deleteRecursively(new File(filePath));
    }

    // 清除数据库
    public static void clearDatabase(Context context, String path) {
        context.deleteDatabase(path);
    }

    // 清除shareprefs
    public static void clearSharedPrefs(Context context) {
        String filePath = "/data/data/" + context.getPackageName() + "/shared_prefs";
        File dir = new File(filePath);
        deleteRecursively(dir);
    }

    // 清除cache
    public static boolean clearCache(Context context) {
        // && short-circuits, so the external cache is only cleared when the internal one was fully
        // deleted.
        return clearInternalCache(context) && clearExternalCache(context);
    }

    public static void clearAll(Context context, String... filePaths) {
        // Return values are ignored, so a failed step does not stop the later ones.
        clearInternalCache(context);//清除内部存储(/data/data/com.xxx.xxx/cache)下的数据
        clearExternalCache(context);//清除外部存储(/mnt/sdcard/android/data/com.xxx.xxx/cache)下的数据
        clearSharedPrefs(context);
        clearFiles(context);
        if (filePaths != null) {
            for (String path : filePaths) {
                deleteFile(path);
            }
        }
    }

    /**
     * Removes children depth-first, then the node itself. Example: dir a holding file b and empty
     * dir c deletes b, then c, then a; if b fails, false is returned at once and c and a are left.
     * Null or a missing path gives false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return file != null && file.delete();
    }

    /**
     * 指定目录下的所有文件和文件夹删除
     *
     * @param filePath       String 文件目录
     * @param deleteThisPath boolean
     *                       如果为false则，只删除子文件或文件夹；如果为true，则删除该目录加上子文件或文件夹
     */
    public static void deleteFilesAt(String filePath, boolean deleteThisPath) {
        // Failures do not stop the walk: every child is visited with deleteThisPath true, and the
        // top directory is deleted only if it ends up empty. Exceptions are printed and swallowed.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFilesAt(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取文件夹大小
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() -->
    // SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFolderSize(File file) throws Exception {
        // For a plain file listFiles returns null, so the loop throws, the catch prints it and 0
        // is returned; a failure midway returns the partial sum.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 获取缓存大小
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static long getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    /**
     * 获取文件大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static String getFolderSizeFormatted(File file) throws Exception {
        long size = getFolderSize(file);
        return formatSize(size);
    }

    // 格式化单位
    public static String formatSize(double size) {
        // Input is bytes, and anything under 1 GB is shown in MB, rounded half up to two places.
        // For example, 524288 gives "0.50MB", 1572864 gives "1.50MB" and 3221225472 gives
        // "3.00GB".
        double megaByte = size / 1024 / 1024;
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
